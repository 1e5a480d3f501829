/*
 * Builds the OTP verification screen from the typed arguments of the OtpScreen route. The string
 * labels in those arguments are mapped back to OTPType and ScreenLaunchedFrom values. They are
 * then packed with the recipient details into an OTPRecipient, which a factory uses to create the
 * OtpViewModel. The screen runs on that view model and reports a verified result to the parent
 * profile view model.
 */
package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.login.ui2.OTPVerificationScreen
import app.login.viewmodel.OtpViewModel
import app.login.viewmodel.OtpViewModelFactory
import profile.revamp.navigation.ProfileRevampRoutes
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.profile.viewmodel.otpVerificationSuccessCoroutine
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.login.model.OTPRecipient
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.components.login.model.ScreenLaunchedFrom
import com.dorrino.b2b.components.profileRevamp.activity.LaunchSmsConsentFunction

/**
 * activityViewModel is passed to the OTP view model factory as its requestSmsConsent argument.
 */
class OtpVerificationRoute(
    val viewModel: ProfileRevampParentViewModel,
    val activityViewModel: LaunchSmsConsentFunction,
    val navController: NavHostController
) :
    ComposableAction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        // toRoute rebuilds the OtpScreen object from the arguments stored on this back stack
        // entry, so every field read below comes from the navigate call that opened this
        // destination.
        val parsedArgs = backStack.toRoute<ProfileRevampRoutes.OtpScreen>()
        // Unknown labels fall back to INFO_VERIFICATION_BLOCKING
        val otpType = when (parsedArgs.otpTypeLabel) {
            // Each branch compares against one constant's label, so the route must carry exactly
            // the label string of the intended OTPType; if two labels were equal, the first branch
            // would win.
            OTPType.INFO_MISSING.label -> OTPType.INFO_MISSING
            OTPType.AUTH_START.label -> OTPType.AUTH_START
            OTPType.ORIGINAL_EMAIL.label -> OTPType.ORIGINAL_EMAIL
            OTPType.UPDATE_INFO.label -> OTPType.UPDATE_INFO
            OTPType.DELETE_ACCOUNT.label -> OTPType.DELETE_ACCOUNT
            OTPType.UPDATE_FIELD_DEVICE.label -> OTPType.UPDATE_FIELD_DEVICE
            OTPType.UPDATE_FIELD_NAME.label -> OTPType.UPDATE_FIELD_NAME
            OTPType.UPDATE_FIELD_PASSWORD.label -> OTPType.UPDATE_FIELD_PASSWORD
            OTPType.UPDATE_FIELD_PHONE.label -> OTPType.UPDATE_FIELD_PHONE
            OTPType.UPDATE_FIELD_EMAIL.label -> OTPType.UPDATE_FIELD_EMAIL
            OTPType.UPDATE_FIELD_IDENTITY.label -> OTPType.UPDATE_FIELD_IDENTITY
            else -> OTPType.INFO_VERIFICATION_BLOCKING
        }
        // Unknown info names fall back to LOGIN
        val screenLaunchedFrom = when (parsedArgs.screenLaunchedFromInfoName) {
            // The infoName strings are matched the same way; the result goes into the OTPRecipient
            // so the OTP view model knows which screen started the check.
            ScreenLaunchedFrom.PHONE.infoName -> ScreenLaunchedFrom.PHONE
            ScreenLaunchedFrom.EMAIL.infoName -> ScreenLaunchedFrom.EMAIL
            ScreenLaunchedFrom.DELETE_ACCOUNT.infoName -> ScreenLaunchedFrom.DELETE_ACCOUNT
            ScreenLaunchedFrom.LOGIN.infoName -> ScreenLaunchedFrom.LOGIN
            ScreenLaunchedFrom.DEVICES_SIGN_OUT.infoName -> ScreenLaunchedFrom.DEVICES_SIGN_OUT
            ScreenLaunchedFrom.UPDATE_NAME_VERIFICATION.infoName -> ScreenLaunchedFrom.UPDATE_NAME_VERIFICATION
            ScreenLaunchedFrom.UPDATE_PHONE_VERIFICATION.infoName -> ScreenLaunchedFrom.UPDATE_PHONE_VERIFICATION
            ScreenLaunchedFrom.UPDATE_EMAIL_VERIFICATION.infoName -> ScreenLaunchedFrom.UPDATE_EMAIL_VERIFICATION
            ScreenLaunchedFrom.UPDATE_PASSWORD_VERIFICATION.infoName -> ScreenLaunchedFrom.UPDATE_PASSWORD_VERIFICATION
            ScreenLaunchedFrom.UPDATE_IDENTITY_VERIFICATION.infoName -> ScreenLaunchedFrom.UPDATE_IDENTITY_VERIFICATION
            else -> ScreenLaunchedFrom.LOGIN
        }
        // viewModel() returns the instance already stored for the current ViewModelStoreOwner if
        // one exists, so this factory and its recipient are used only on first creation, and later
        // recompositions reuse that OtpViewModel. The recipient type is EMAIL when isEmail is true
        // and PHONE otherwise.
        val otpViewModel =
            androidx.lifecycle.viewmodel.compose.viewModel<OtpViewModel>(
                factory = OtpViewModelFactory(
                    otpRecipient = OTPRecipient(
                        otpFlowType = otpType,
                        recipientType = if (parsedArgs.isEmail) RecipientType.EMAIL else RecipientType.PHONE,
                        recipient = parsedArgs.recipient,
                        maskedInfo = parsedArgs.maskedInfoString,
                        screenLaunchedFrom = screenLaunchedFrom,
                        recipientPhoneCountryCode = parsedArgs.recipientPhoneCountryCode,
                        recipientPhoneCountry = parsedArgs.recipientPhoneCountry,
                        accountValidationToken = parsedArgs.accountValidationToken,
                        shouldSendWhatsappConsent = parsedArgs.shouldSendWhatsappConsent
                    ),
                    requestSmsConsent = activityViewModel,
                    application = MyApplication.getInstance()
                )
            )
        // The country code comes straight from the route; a verified code goes to the profile
        // view model, which finishes whichever update started the check. The screen's own back
        // and the sign-in / add-info events are left empty.
        OTPVerificationScreen(
            showTopBar = true,
            title = parsedArgs.screenTitle,
            countryCode = parsedArgs.recipientPhoneCountryCode,
            viewModel = otpViewModel,
            onResult = { viewModel.otpVerificationSuccessCoroutine(it) },
            onAuthStart = { },
            onBack = { },
            onAddInfo = { }
        )
    }

}
