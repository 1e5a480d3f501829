/*
 * Verifies the OTP typed on the auth-start screen, moving the view model's screen, network and
 * message state through loading to success or error. On success it logs a confirm event, notifies
 * the view model and passes the account details to onResult. On failure it logs the same event
 * with a fail status, shows an error message, and reports an existing B2B email through onResult
 * when the response flags one.
 */
package app.login.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import auth.LoginRepository
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.components.login.model.OTPResponseModel
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.components.login.model.ScreenLaunchedFrom
import com.dorrino.b2b.utils.ApiNetworkStatus
import widget.otp.ScreenState

class SubmitAuthStartOtpCoroutine(
    private val viewModel: OTPVerificationViewModel,
    private val onResult: (OTPResponseModel) -> Unit,
) {

    suspend fun run() {
        // Read once, so the OTP sent and the one passed back in the result are the same.
        val otp = viewModel.otpInput.value.text
        viewModel.setScreenState(ScreenState.LOADING)
        viewModel.apiStatus.value = ApiNetworkStatus.Loading
        viewModel.messageState.value = OTPMessageState.Verifying

        // Exactly one of email or mobile is sent, chosen by recipient type; country code and
        // country go only with a mobile number, so any non-email type counts as phone.
        val response = LoginRepository().sendAuthStartOtp(
            email = if (viewModel.otpRecipient.recipientType == RecipientType.EMAIL) viewModel.otpRecipient.recipient else null,
            mobile = if (viewModel.otpRecipient.recipientType == RecipientType.EMAIL) null else viewModel.otpRecipient.recipient,
            userId = null,
            otp = otp,
            countryCode = if (viewModel.otpRecipient.recipientType != RecipientType.EMAIL) viewModel.otpRecipient.recipientPhoneCountryCode else null,
            phoneCountry = if (viewModel.otpRecipient.recipientType != RecipientType.EMAIL) viewModel.otpRecipient.recipientPhoneCountry else null,
            context = viewModel.getApplication<android.app.Application>().applicationContext,
        )

        val model = response.model
        val data = model?.data
        // Success needs both a successful response and a non-null data block; a successful
        // response without data takes the error branch.
        if (response.isSuccessful && data != null) {
            viewModel.messageState.value = OTPMessageState.Success
            val params = Bundle().apply {
                putString("source", "auth_screen")
                putString("info", if (viewModel.otpRecipient.recipientType == RecipientType.EMAIL) "email" else "phone")
                putString("type", if (viewModel.otpRecipient.recipientType == RecipientType.EMAIL) "email" else "phone")
                putString("status", "success")
                putString("event_source", "android")
                // Outside the login flow the section is added, and this second info put replaces
                // the email or phone value set above.
                if (viewModel.otpRecipient.screenLaunchedFrom != ScreenLaunchedFrom.LOGIN) {
                    putString("section", viewModel.otpRecipient.screenLaunchedFrom.sectionName)
                    putString("info", viewModel.otpRecipient.screenLaunchedFrom.infoName)
                }
            }
            AnalyticsHelper.logEvent("auth_verify_otp_confirm", params)
            viewModel.onAuthStartSucceeded()

            // The OTP is returned along with the account details; a blank country code or country
            // becomes null.
            onResult(
                OTPResponseModel.AuthenticationStartOTPResponseModel(
                    data.isAccountExists,
                    data.isNewToB2B,
                    data.firstName,
                    data.lastName,
                    data.maskedEmail,
                    data.maskedNumber,
                    data.originalMaskedEmail,
                    otp,
                    countryCode = viewModel.otpRecipient.recipientPhoneCountryCode.takeIf { !it.isBlank() },
                    country = viewModel.otpRecipient.recipientPhoneCountry.takeIf { !it.isBlank() },
                ),
            )
            // Screen and network state move to success only after onResult has run.
            viewModel.setScreenState(ScreenState.SUCCESS)
            viewModel.apiStatus.value = ApiNetworkStatus.Success("")
        } else {
            val params = Bundle().apply {
                putString("source", "auth_screen")
                putString("info", if (viewModel.otpRecipient.recipientType == RecipientType.EMAIL) "email" else "phone")
                putString("type", if (viewModel.otpRecipient.recipientType == RecipientType.EMAIL) "email" else "phone")
                putString("status", "fail")
                putString("event_source", "android")
                if (viewModel.otpRecipient.screenLaunchedFrom != ScreenLaunchedFrom.LOGIN) {
                    putString("section", viewModel.otpRecipient.screenLaunchedFrom.sectionName)
                    putString("info", viewModel.otpRecipient.screenLaunchedFrom.infoName)
                }
            }
            AnalyticsHelper.logEvent("auth_verify_otp_confirm", params)
            viewModel.apiStatus.value = ApiNetworkStatus.Error
            // The message falls back from the server's status message to the response error text,
            // then to a generic string resource.
            viewModel.messageState.value = OTPMessageState.Error(
                message = model?.status?.message
                    ?: response.errorMessage
                    ?: viewModel.getApplication<android.app.Application>().applicationContext.getString(R.string.some_error_occurred),
            )
            // Only an unsuccessful response that flags an existing B2B email produces a result
            // here; other failures reach the caller only through the error state.
            if (response.isSuccessful == false && response.isB2BEmailExists == true) {
                onResult(OTPResponseModel.B2BVerificationResponseModel(response.isB2BEmailExists ?: false))
            }
            viewModel.setScreenState(ScreenState.ERROR)
        }
    }
}
