/*
 * Verifies the OTP typed into the OTP view model for the original email or phone step. It moves
 * the screen state, API status and message state to loading, then to success or error. The
 * recipient is sent as primary when it is an email, and otherwise as secondary with its country
 * code and ISO country. On success the flow is closed before the callback receives the OTP.
 */
package app.login.viewmodel

import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.components.login.model.OTPResponseModel
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.utils.ApiNetworkStatus
import repository.OriginalEmailOtpRepository
import widget.otp.ScreenState

class SubmitOriginalEmailOtpJob(
    private val viewModel: OtpViewModel,
    private val onSuccess: (OTPResponseModel.OriginalEmailVerificationResponseModel) -> Unit
) {
    suspend fun run(){
        val messageState = viewModel.messageState
        val apiStatus = viewModel.apiStatus
        // The OTP is read once, so the same text is both sent and returned in the success model.
        val otp = viewModel.textState.value.annotatedString.text
        viewModel.setScreenState(ScreenState.LOADING)
        apiStatus.value = ApiNetworkStatus.Loading
        messageState.value = OTPMessageState.Verifying

        // For a phone recipient primaryRecipient is null and the number with its codes fills the
        // secondary fields; for an email it is the reverse.
        val verifyOriginalOTPResponse = OriginalEmailOtpRepository().submitOriginalEmailOTP(
            primaryRecipient = if (viewModel.recipient.recipientType == RecipientType.EMAIL) viewModel.recipient.recipient else null,
            otp = otp,
            secondaryRecipient = if (viewModel.recipient.recipientType == RecipientType.EMAIL) null else viewModel.recipient.recipient,
            secondaryCountryCode =  if (viewModel.recipient.recipientType == RecipientType.EMAIL) null else viewModel.recipient.recipientPhoneCountryCode,
            secondaryCountryIsoCode =  if (viewModel.recipient.recipientType == RecipientType.EMAIL) null else viewModel.recipient.recipientPhoneCountry,
            context = viewModel.context().applicationContext
        )

        if (verifyOriginalOTPResponse.isSuccess) {
            messageState.value = OTPMessageState.Success
            viewModel.closeFlow()
            val model = OTPResponseModel.OriginalEmailVerificationResponseModel(
                otp = otp
            )
            onSuccess(model)
            viewModel.setScreenState(ScreenState.SUCCESS)
            apiStatus.value = ApiNetworkStatus.Success("")
        } else {
            viewModel.setScreenState(ScreenState.ERROR)
            apiStatus.value = ApiNetworkStatus.Error
            // The error text comes from the repository response.
            messageState.value = OTPMessageState.Error(verifyOriginalOTPResponse.errorMessage)
        }
    }
}
