/*
 * Posts a delete-account OTP request to the email or phone verification endpoint and suspends
 * until the response arrives. The body is JSON with the recipient under "email" or "number",
 * field_name "delete-account" and the resend flag. Phone requests also carry country_code and
 * mobile_country. DeleteAccountOtpResponseCallback resumes the continuation with the (success,
 * message) pair.
 */
package app.login.viewmodel

import app.login.repository.DeleteAccountOtpResponseCallback
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine

class SendDeleteAccountOtpSuspend(
    private val `$this`: OtpViewModel,
    private val `$isEmail`: Boolean,
    private val `$isResend`: Boolean,
) {

    // Returns whether the request succeeded and the server's error message, if any.
    suspend operator fun invoke(scope: CoroutineScope): Pair<Boolean, String?> {
        val repository = `$this`.repository
        val url = if (`$isEmail`) "https://api.mindcare.example/v1/client/send_otp_for_email_verification"
        else "https://api.mindcare.example/v1/client/send_otp_for_phone_verification_v2"
        val otpRecipient = `$this`.recipient
        val recipient = otpRecipient.recipient
        val recipientPhoneCountryCode = otpRecipient.recipientPhoneCountryCode
        val recipientPhoneCountry = otpRecipient.recipientPhoneCountry
        // suspendCoroutine is not cancellable, so this only returns once the callback resumes it.
        return suspendCoroutine<Pair<Boolean, String?>> { continuation ->
            val body = JSONObject()
            val key = if (`$isEmail`) "email" else "number"
            if (!`$isEmail`) {
                body.put("country_code", recipientPhoneCountryCode)
                body.put("mobile_country", recipientPhoneCountry)
            }
            body.put(key, recipient)
            body.put("field_name", "delete-account")
            body.put("resend", `$isResend`)
            // The JSON object is serialized to text and sent with a UTF-8 JSON content type.
            val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            repository.apiService.postOtpBody(url, requestBody).enqueue(DeleteAccountOtpResponseCallback(continuation))
        }
    }
}
