package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.OTPRecipient
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.RecipientType
import app.login.ui2.OTPVerificationScreen
import app.login.viewmodel.OtpViewModel
import app.login.viewmodel.OtpViewModelFactory
import app.callbacks4.DispatchAction
import app.dispatch3.JournalEditActions
import app.journal.ui.SwitchableAction
import app.loginflow.OtpResultHandler

/**
 * Builds the OTP screen from arguments decoded from the back stack entry. viewModel() returns any
 * OtpViewModel already held by this entry, and the factory runs only when none exists. So the
 * recipient and launcher passed here take effect only on first creation. The guest option is
 * hidden while the activity view model holds an organisation's data.
 */
fun EnterOtpScreenComposable(
    navController: NavHostController,
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val enterOTPScreen = backStackEntry.toRoute<LoginSignupRevampRoute.EnterOTPScreen>()

    // Reading the property fails early when the activity's view model is not set up yet
    activity.viewModel
    val otpRecipient = OTPRecipient(
        otpFlowType = when (enterOTPScreen.otpFlowType) {
            // The flow type arrives as a label string. Any label not matched below, including an
            // unknown one, falls back to INFO_VERIFICATION_BLOCKING.
            OTPType.INFO_MISSING.label -> OTPType.INFO_MISSING
            OTPType.AUTH_START.label -> OTPType.AUTH_START
            OTPType.ORIGINAL_EMAIL.label -> OTPType.ORIGINAL_EMAIL
            OTPType.FORGOT_PIN.label -> OTPType.FORGOT_PIN
            else -> OTPType.INFO_VERIFICATION_BLOCKING
        },
        recipientType = if (enterOTPScreen.isEmail) RecipientType.EMAIL else RecipientType.PHONE,
        recipient = enterOTPScreen.recipient,
        maskedInfo = enterOTPScreen.maskedInfoString,
        secondaryCustomerId = enterOTPScreen.secondaryCustomerId,
        recipientPhoneCountryCode = enterOTPScreen.recipientPhoneCountryCode,
        recipientPhoneCountry = enterOTPScreen.recipientPhoneCountry,
        accountValidationToken = null,
        shouldSendWhatsappConsent = enterOTPScreen.shouldSendWhatsappConsent,
    )


    val otpViewModel: OtpViewModel =
        viewModel(
            factory =
                OtpViewModelFactory(
                    otpRecipient = otpRecipient,
                    requestSmsConsent = SmsConsentLauncherFunction(
                        1,
                        activity,
                        LoginSignupRevampActivity::class.java,
                        "launchSmsConsent",
                        "launchSmsConsent(Landroid/content/Intent;)V",
                        0,
                    ),
                    application = MyApplication.getInstance()
                ),
        )

    val hasOrgData = activity.viewModel.orgDataFlow.value != null
    val onVerify = OtpResultHandler(otpViewModel, activity, navController, 4)
    val onAuthStart = SwitchableAction(3, otpViewModel, activity)
    val onSkip = DispatchAction(9, otpViewModel, activity)
    OTPVerificationScreen(
        hideAuthButton = hasOrgData,
        viewModel = otpViewModel,
        countryCode = enterOTPScreen.recipientPhoneCountryCode,
        onResult = { onVerify(it) },
        onAuthStart = { onAuthStart() },
        onBack = JournalEditActions(otpViewModel, navController),
        onAddInfo = { onSkip() },
    )
}
