/*
 * Posts the OTP for the recipient's current email or mobile as JSON and suspends until
 * GenericOtpCallback resumes the continuation, returning its value as Any.
 */
package app.login.viewmodel

import app.login.GenericOtpCallback
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SubmitDeleteAccountOtpCoroutine(
    private val viewModel: OTPVerificationViewModel,
    private val isEmailRecipient: Boolean,
    private val otp: String,
) {

    /**
     * isEmailRecipient picks both the endpoint and the JSON key, so the "email" key goes to the
     * email endpoint and "mobile" to the mobile one.
     */
    suspend operator fun invoke(): Any = suspendCoroutine { cont ->
        val url = if (isEmailRecipient) {
            "https://api.wellbeing.example/v1/client/verify_current_email"
        } else {
            "https://api.wellbeing.example/v1/client/verify_current_mobile"
        }
        val requestBody = JSONObject().run {
            put(if (isEmailRecipient) "email" else "mobile", viewModel.otpRecipient.recipient)
            put("otp", otp)
            put("generate_token", true)
            toString()
        }.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // enqueue sends the request asynchronously, so the suspension ends only when the callback
        // resumes cont.
        viewModel.otpRepository.apiService.postOtpRequest(url, requestBody)
            .enqueue(GenericOtpCallback(cont))
    }
}
