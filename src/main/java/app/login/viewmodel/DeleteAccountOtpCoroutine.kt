/*
 * Submits the OTP typed into the view model's field to confirm account deletion, and logs one
 * analytics event with the outcome. It moves the view model's screen, network and message state to
 * loading, then to success or error. On success it calls onAccountDeleted before handing
 * DeleteAccountVerificationResponseModel(true) to onResult. On failure onResult is never called,
 * and only the shared state shows the error.
 */
package app.login.viewmodel

import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.components.login.model.OTPResponseModel
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.utils.ApiNetworkStatus
import kotlinx.coroutines.runBlocking
import widget.otp.ScreenState

class DeleteAccountOtpCoroutine(
    private val viewModel: OtpViewModel,
    private val onResult: (OTPResponseModel) -> Unit,
) {
    suspend operator fun invoke() {
        val isEmail = viewModel.recipientInfo.recipientType == RecipientType.EMAIL
        val otp = viewModel.otpField.value.text
        viewModel.setScreenState(ScreenState.LOADING)
        viewModel.networkStatus.value = ApiNetworkStatus.Loading
        viewModel.messageState.value = OTPMessageState.Verifying
        // The repository returns a pair: a success flag first and an optional error message
        // second.
        val (success, errorMsg) = runBlocking {
            viewModel.repository.submitDeleteAccountOtp(otp, isEmail)
        }
        if (success) {
            viewModel.networkStatus.value = ApiNetworkStatus.Success("")
            viewModel.messageState.value = OTPMessageState.Success
            viewModel.onAccountDeleted()
            onResult(OTPResponseModel.DeleteAccountVerificationResponseModel(true))
            viewModel.setScreenState(ScreenState.SUCCESS)
        } else {
            viewModel.networkStatus.value = ApiNetworkStatus.Error
            // A null error message falls back to the generic gen_error string, so the error state
            // always carries text.
            viewModel.messageState.value = OTPMessageState.Error(
                errorMsg ?: viewModel.activity.applicationContext.getString(R.string.gen_error)
            )
            viewModel.setScreenState(ScreenState.ERROR)
        }
        // The event is logged after either branch, so one confirm event is sent per submission.
        // Its type and status come from isEmail and success.
        AnalyticsHelper.logEvent("auth_verify_otp_confirm", bundleOf(
            "source" to "profile_section",
            "section" to "account",
            "info" to "delete-account",
            "type" to if (isEmail) "email" else "phone",
            "status" to if (success) "success" else "fail",
            "event_source" to "android",
        ))
    }
}
