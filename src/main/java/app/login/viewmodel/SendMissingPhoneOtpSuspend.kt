/*
 * Sends a phone verification OTP to the v2 phone endpoint through postOtpPayload, with the
 * recipient's number, resend flag, country code and mobile country.
 * MissingPhoneOtpResponseCallback, given the application context, resumes the cancellable
 * suspension with a (success, message) pair. On success, networkStatus becomes Success, the OTP is
 * marked sent, and onOtpVerified moves the flow on. On failure, messageState holds the server
 * message or a string-resource fallback and networkStatus becomes Error.
 */
package app.login.viewmodel

import android.app.Application
import app.login.repository.MissingPhoneOtpResponseCallback
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.utils.ApiNetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SendMissingPhoneOtpSuspend(
    private val `$this`: OtpViewModel,
    private val `$resend`: Boolean,
    private val `$fieldName`: String?,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val repository = `$this`.repository
        val otpRecipient = `$this`.recipient
        val recipient = otpRecipient.recipient
        val recipientPhoneCountryCode = otpRecipient.recipientPhoneCountryCode
        val recipientPhoneCountry = otpRecipient.recipientPhoneCountry
        val applicationContext = `$this`.getApplication<Application>().applicationContext
        val result = suspendCancellableCoroutine<Pair<Boolean, String?>> { continuation ->
            val body = JSONObject()
            body.put("number", recipient)
            body.put("resend", `$resend`)
            body.put("country_code", recipientPhoneCountryCode)
            body.put("mobile_country", recipientPhoneCountry)
            // A null fieldName drops the key from the body instead of sending a JSON null.
            if (`$fieldName` != null) {
                body.put("field_name", `$fieldName`)
            }
            val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            repository.apiService.postOtpPayload(
                "https://api.mindcare.example/v1/client/send_otp_for_phone_verification_v2",
                requestBody
            ).enqueue(MissingPhoneOtpResponseCallback(continuation, applicationContext))
        }
        if (result.first) {
            `$this`.networkStatus.value = ApiNetworkStatus.Success("")
            OtpViewModel.markOtpSent(`$this`)
            `$this`.onOtpVerified()
        } else {
            // When the callback supplied no message, the fallback string resource is used.
            val errorMessage = result.second
                ?: `$this`.getApplication<Application>().applicationContext.getString(2132019704)
            `$this`.messageState.value = OTPMessageState.Error(errorMessage)
            `$this`.networkStatus.value = ApiNetworkStatus.Error
        }
    }
}
