package app.profile.repository

import app.di.ServiceLocator
import app.network.api.CitiesApi
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * Account requests of the profile screens: a password reset link sent to an email or a phone
 * number, and the user's WhatsApp consent.
 */
class AccountRepository {
    val logTag: String = LogHelper.makeLogTag("AccountRepository")

    private val apiService = lazy {
        ServiceLocator.get(CitiesApi::class.java)
    }

    /**
     * Asks for a reset link for the email or, with its country code, the phone number. Returns
     * whether it was sent and, when not, the server's message.
     */
    suspend fun resetPassword(email: String?, phoneNumber: String?, countryCode: String?): Pair<Boolean, String?> {
        val body = JSONObject().apply {
            if (email != null) put("email", email)
            if (phoneNumber != null) put("mobile", phoneNumber)
            if (countryCode != null) put("country_code", countryCode)
        }
        return post("https://api.service.example/v1/authenticate/password/reset", body)
    }

    suspend fun sendWhatsappConsent(consentGiven: Boolean): Boolean =
        post(
            "https://api.service.example/v1/customers/whatsapp_consent",
            JSONObject().put("whatsappconsent", if (consentGiven) "yes" else "ignore")
        ).first

    private suspend fun post(url: String, body: JSONObject): Pair<Boolean, String?> =
        suspendCancellableCoroutine { continuation ->
            try {
                apiService.value
                    .postCities(url, body.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                    .enqueue(StatusCallback(continuation, logTag))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(false to null)
            }
        }

    /** Resumes with whether the reply was 2xx and the status message of an error reply. */
    private class StatusCallback<T>(
        private val continuation: kotlinx.coroutines.CancellableContinuation<Pair<Boolean, String?>>,
        private val logTag: String
    ) : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val message = try {
                response.errorBody()?.string()?.let { JSONObject(it).optJSONObject("status")?.optString("message") }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                null
            }
            if (continuation.isActive) continuation.resume(response.isSuccessful to message)
        }

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            LogHelper.e(logTag, throwable)
            if (continuation.isActive) continuation.resume(false to null)
        }
    }
}
