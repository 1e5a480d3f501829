/*
 * Sends an email OTP to the recipient's address and updates the view model from the outcome. The
 * JSON body carries the email, plus is_original_email when otpFlowType is ORIGINAL_EMAIL.
 * EmailOtpResponseCallback resumes the cancellable suspension with a (success, message) pair.
 * Success sets networkStatus to Success and marks the OTP sent, without calling onOtpVerified as
 * the phone senders do. Failure shows the server message or a string-resource fallback and sets
 * networkStatus to Error.
 */
package app.login.viewmodel

import android.app.Application
import app.login.repository.EmailOtpResponseCallback
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.utils.ApiNetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SendEmailOtpSuspend(
    private val `$this`: OtpViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val isOriginalEmail = `$this`.recipient.otpFlowType == OTPType.ORIGINAL_EMAIL
        val recipient = `$this`.recipient.recipient
        val applicationContext = `$this`.getApplication<Application>().applicationContext
        val repository = `$this`.repository
        val result = suspendCancellableCoroutine<Pair<Boolean, String?>> { continuation ->
            val body = JSONObject()
            body.put("email", recipient)
            // For other flow types the key is left out entirely rather than sent as false.
            if (isOriginalEmail) {
                body.put("is_original_email", true)
            }
            val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            repository.apiService.postOtpBody("https://api.mindcare.example/v1/send_email_otp", requestBody)
                .enqueue(EmailOtpResponseCallback(continuation, applicationContext))
        }
        if (result.first) {
            `$this`.networkStatus.value = ApiNetworkStatus.Success("")
            OtpViewModel.markOtpSent(`$this`)
        } else {
            // A null server message falls back to a string resource from the application context.
            val errorMessage = result.second
                ?: `$this`.getApplication<Application>().applicationContext.getString(2132019704)
            `$this`.messageState.value = OTPMessageState.Error(errorMessage)
            `$this`.networkStatus.value = ApiNetworkStatus.Error
        }
    }
}
