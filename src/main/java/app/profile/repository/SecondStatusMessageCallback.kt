/*
 * Resumes a suspended caller with a pair: whether the response status was 2xx, and an optional
 * server message read from the error body's status object. Failures and parse errors are logged
 * under the repository's tag and yield false to null.
 */
package app.profile.repository

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import com.google.gson.JsonElement
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class SecondStatusMessageCallback(
    val continuation: CancellableContinuation<Pair<Boolean, String?>>,
    val repository: ProfileRepository
) : CustomRetrofitCallback<JsonElement> {
    override fun onFailure(call: Call<JsonElement>, throwable: Throwable) {
        LogHelper.e(repository.logTag, throwable)
        if (continuation.isActive)
            continuation.resume(
                false to null
            )
    }

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        try {
            super.onResponse(call, response)
            // Status message sent by the server in the error body, if any
            val responseString =
                response.errorBody()?.let { JSONObject(it.string()).optJSONObject("status") }
            // Retrofit supplies an error body only for non-2xx responses, so a success pairs true
            // with null. string() reads the body stream once, and a non-JSON error body makes
            // JSONObject throw, so the catch resumes false to null.
            val message = responseString?.optString("message")
            if (continuation.isActive) {
                continuation.resume(
                    response.raw().isSuccessful to message
                )
            }
        } catch (exception: Exception) {
            LogHelper.e(repository.logTag, exception)
            if (continuation.isActive)
                continuation.resume(
                    false to null
                )
        }
    }
}
