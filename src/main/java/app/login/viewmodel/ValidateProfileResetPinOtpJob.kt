/*
 * Checks the OTP for resetting a profile PIN by running ProfileResetPinUseCase with the
 * recipient's secondaryCustomerId and the typed text. On success it sets the success states,
 * passes the OTP text to the callback and closes the flow. On Result.Error it shows the error
 * message, resolved through the application context.
 */
package app.login.viewmodel

import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.components.login.model.OTPResponseModel
import com.dorrino.b2b.utils.ApiNetworkStatus
import com.dorrino.b2b.utils.Result
import app.login.profilepin.ProfileResetPinUseCase
import widget.otp.ScreenState

class ValidateProfileResetPinOtpJob(
    private val viewModel: OtpViewModel,
    private val onSuccess: (OTPResponseModel.ForgotPinVerificationResponseModel) -> Unit
) {
    suspend fun run() {
        val textState = viewModel.textState
        val otpResult = ProfileResetPinUseCase(viewModel.otpRepository).execute(
            secondaryCustomerId = viewModel.recipient.secondaryCustomerId,
            otp = textState.value.annotatedString.text
        )

        val messageState = viewModel.messageState

        val apiStatus = viewModel.apiStatus

        when (otpResult) {
            is Result.Success<*> -> {
                viewModel.setScreenState(ScreenState.SUCCESS)
                apiStatus.value = ApiNetworkStatus.Success("")
                messageState.value = OTPMessageState.Success

                // The model carries the OTP text as it stands after the call returns.
                val model =
                    OTPResponseModel.ForgotPinVerificationResponseModel(textState.value.annotatedString.text)
                onSuccess(model)
                viewModel.closeFlow()
            }

            is Result.Error -> {
                viewModel.setScreenState(ScreenState.ERROR)
                apiStatus.value = ApiNetworkStatus.Error
                messageState.value =
                    OTPMessageState.Error(otpResult.getErrorMessage(viewModel.context().applicationContext))
            }

            // Result.Loading changes nothing, so the screen, status and message keep their current
            // values.
            Result.Loading -> {

            }
        }
    }
}
