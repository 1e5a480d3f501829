package profile.revamp.navigation

import kotlinx.serialization.Serializable

/**
 * Destinations of the profile navigation graph. Each screen is a serializable object; the OTP
 * screen carries its arguments, which OtpVerificationRoute reads back with toRoute.
 */
@Serializable
sealed class ProfileRevampRoutes {
    @Serializable
    data object MainScreen : ProfileRevampRoutes()

    @Serializable
    data object PersonalDetailsScreen : ProfileRevampRoutes()

    @Serializable
    data object AccountAndSecurityScreen : ProfileRevampRoutes()

    @Serializable
    data object UpdateNameScreen : ProfileRevampRoutes()

    @Serializable
    data object UpdateEmailScreen : ProfileRevampRoutes()

    @Serializable
    data object UpdatePhoneNumberScreen : ProfileRevampRoutes()

    @Serializable
    data object UpdateAddressScreen : ProfileRevampRoutes()

    @Serializable
    data object PasswordScreen : ProfileRevampRoutes()

    @Serializable
    data object ProfileResetPasswordScreen : ProfileRevampRoutes()

    @Serializable
    data object IdentityProofScreen : ProfileRevampRoutes()

    @Serializable
    data object ConfirmYourIdentityScreen : ProfileRevampRoutes()

    @Serializable
    data object DevicesScreen : ProfileRevampRoutes()

    @Serializable
    data object EmergencyContactsScreen : ProfileRevampRoutes()

    @Serializable
    data object EmergencyContactsAddNewScreen : ProfileRevampRoutes()

    @Serializable
    data object CommunityScreen : ProfileRevampRoutes()

    @Serializable
    data object LinkedAccountsScreen : ProfileRevampRoutes()

    @Serializable
    data object AddNewFamilyMemberScreen : ProfileRevampRoutes()

    @Serializable
    data object DeleteAccountPromptOtpScreen : ProfileRevampRoutes()

    @Serializable
    data object DeleteAccountConfirmationScreen : ProfileRevampRoutes()

    @Serializable
    data class OtpScreen(
        val otpTypeLabel: String,
        val isEmail: Boolean,
        val recipient: String,
        val screenLaunchedFromInfoName: String,
        val screenTitle: String,
        val recipientPhoneCountryCode: String,
        val recipientPhoneCountry: String,
        val accountValidationToken: String? = null,
        val shouldSendWhatsappConsent: Boolean = false,
        val maskedInfoString: String = "",
        val isResetPassword: Boolean? = null,
        val isUpdatingIdentity: Boolean = false
    ) : ProfileRevampRoutes()

    companion object {
        /** The main profile screen, as the pop-back-stack calls name it. */
        val ProfileRevampScreen: ProfileRevampRoutes get() = MainScreen

        /** The add-family-member screen, as the family navigation names it. */
        val AddFamily: ProfileRevampRoutes get() = AddNewFamilyMemberScreen

        /** Where a password step returns to: the account and security screen. */
        val NavTargetAction: ProfileRevampRoutes get() = AccountAndSecurityScreen

        /** Where the reset-password screen returns to: the password screen. */
        val NavTargetPop: ProfileRevampRoutes get() = PasswordScreen
    }
}
