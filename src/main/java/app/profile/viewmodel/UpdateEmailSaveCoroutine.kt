/*
 * Checks the entered email and, if it is valid, starts the OTP step for an email change. A blank
 * address, or one that fails the Android email pattern, gets an invalid-email error. A valid one
 * clears the error, records the email provider type, marks the OTP flow as an email update and
 * opens the OTP screen. The untrimmed field text is passed as the recipient.
 */
package app.profile.viewmodel

import android.app.Application
import android.util.Patterns
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.ScreenLaunchedFrom
import com.dorrino.b2b.components.profileRevamp.model.EmailProviderType
import com.dorrino.b2b.components.profileRevamp.model.OTPVerificationFlow
import kotlinx.coroutines.flow.update
import profile.revamp.navigation.ProfileRevampRoutes

suspend fun ProfileRevampParentViewModel.updateEmailSaveCoroutine(screenLaunchedFrom: String) {
    // The blank check comes first, but an empty string would also fail the email pattern.
    if (updateEmailState.value.emailField.text.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(
            updateEmailState.value.emailField.text
        ).matches()
    ) {
        updateEmailState.update {
            it.copy(
                emailFieldError = getApplication<Application>().applicationContext.getString(R.string.invalid_email)
            )
        }
    } else {
        updateEmailState.update {
            it.copy(emailFieldError = "", emailProvider = EmailProviderType.EMAIL.slug)
        }
        // Set on the view model before navigation, so any later code that reads
        // otpVerificationFlow sees the email-update value.
        otpVerificationFlow = OTPVerificationFlow.EMAIL_UPDATE
        navigateToScreen(
            ProfileRevampRoutes.OtpScreen(
                otpTypeLabel = OTPType.UPDATE_INFO.label,
                isEmail = true,
                recipient = updateEmailState.value.emailField.text,
                screenLaunchedFromInfoName = ScreenLaunchedFrom.EMAIL.infoName,
                screenTitle = getApplication<Application>().applicationContext.getString(R.string.zero),
                recipientPhoneCountryCode = "",
                recipientPhoneCountry = "",
                accountValidationToken = screenLaunchedFrom,
                shouldSendWhatsappConsent = false
            )
        )
    }
}
