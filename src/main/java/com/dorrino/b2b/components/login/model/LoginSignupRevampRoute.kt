/*
 * Lists every screen of the login and signup flow as subtypes of one sealed class, each marked
 * @Serializable so kotlinx.serialization can encode it. Most screens are plain objects with no
 * data, while the OTP entry and reset-password-sent screens are data classes whose fields hold the
 * arguments those screens receive.
 */
package com.dorrino.b2b.components.login.model

import kotlinx.serialization.Serializable

sealed class LoginSignupRevampRoute {

    @Serializable
    data object WelcomeScreen : LoginSignupRevampRoute()

    @Serializable
    data object EnterEmailNumberScreen : LoginSignupRevampRoute()

    /**
     * Every field here except shouldSendWhatsappConsent has a default, so callers must always pass
     * that flag; otpFlowType holds an OTPType label string, defaulting to the AUTH_START one.
     */
    @Serializable
    data class EnterOTPScreen(
        val otpFlowType : String = OTPType.AUTH_START.label,
        val isEmail: Boolean = true,
        val recipient: String = "",
        val recipientPhoneCountryCode: String = "",
        val recipientPhoneCountry: String = "",
        val maskedInfoString: String = "",
        val secondaryCustomerId: Int = -1,
        val shouldSendWhatsappConsent: Boolean,
        // False when the OTP is asked for outside login (forgot PIN while setting a PIN up).
        val isLoginFlow: Boolean = true
    ) : LoginSignupRevampRoute()

    @Serializable
    data object EnterPasswordScreen : LoginSignupRevampRoute()

    @Serializable
    data object CreatePasswordScreen : LoginSignupRevampRoute()

    @Serializable
    data object SSOScreen : LoginSignupRevampRoute()

    /**
     * Callers must supply isEmail and recipient, while countryCode may be left out and then stays
     * empty.
     */
    @Serializable
    data class ResetPasswordSentScreen(
        val isEmail: Boolean,
        val recipient: String,
        val countryCode : String = ""
    ) : LoginSignupRevampRoute()

    @Serializable
    data object ResetPasswordScreen : LoginSignupRevampRoute()

    @Serializable
    data object MissingPhoneScreen : LoginSignupRevampRoute()

    @Serializable
    data object MissingEmailScreen : LoginSignupRevampRoute()

    @Serializable
    data object CFPrivacyConcernScreen : LoginSignupRevampRoute()

    @Serializable
    data object B2BActivationCreateAccountScreen : LoginSignupRevampRoute()

    @Serializable
    data object PostAuthEmailVerificationScreen : LoginSignupRevampRoute()

    @Serializable
    data object PostAuthPhoneVerificationScreen : LoginSignupRevampRoute()

    @Serializable
    data object ProfilePickerScreen : LoginSignupRevampRoute()

    @Serializable
    data object CreateAmahaAccountScreen : LoginSignupRevampRoute()

    @Serializable
    data object SetUpProfilePinScreen : LoginSignupRevampRoute()

    @Serializable
    data object ProfilePinScreen : LoginSignupRevampRoute()

}
