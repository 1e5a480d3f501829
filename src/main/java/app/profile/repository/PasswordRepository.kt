/*
 * Sends a password change to the authentication endpoint and suspends until PasswordUpdateCallback
 * resumes with the outcome. The four arguments are packed into a JSON object and sent as a UTF-8
 * JSON request body through CitiesApi.replaceCities. The callback then turns the reply into
 * Success or into Error with a message.
 */
package app.profile.repository

import android.content.Context
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import app.network.api.CitiesApi
import app.di.ServiceLocator
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine

class PasswordRepository {

    private val logTag = LogHelper.makeLogTag("PasswordRepository")
    private val apiService = lazy {
        ServiceLocator.get(CitiesApi::class.java)
    }

    suspend fun updatePassword(
        password: String,
        passwordConfirmation: String,
        logoutOtherSessions: Boolean,
        accountValidationToken: String,
        context: Context
    ): Result<String?> {
        // suspendCoroutine hands over a plain Continuation, which is why PasswordUpdateCallback
        // resumes without isActive checks.
        return suspendCoroutine { continuation ->
            try {
                // Keys are the snake_case field names sent to the endpoint, and
                // logoutOtherSessions goes out as a JSON boolean.
                val data = JSONObject().apply {
                    put("password", password)
                    put("password_confirmation", passwordConfirmation)
                    put("logout_other_sessions", logoutOtherSessions)
                    put("account_validation_token", accountValidationToken)
                }
                val body = data.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                apiService.value.replaceCities("https://api.service.example/v1/authenticate/password", body)
                    .enqueue(PasswordUpdateCallback(continuation, context))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
}
