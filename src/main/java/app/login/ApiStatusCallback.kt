/*
 * Bridges a Retrofit call to a suspended coroutine, resuming it with whether the HTTP response
 * succeeded and an optional server message. The message comes only from the error body; a network
 * failure resumes with false and no message.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ApiStatusCallback(private val continuation: Continuation<Pair<Boolean, String?>>) :
    CustomRetrofitCallback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        continuation.resume(Pair(false, null))
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        var message: String? = null
        try {
            // A successful response has no error body, so the message stays null there. For
            // example, {"status":{"message":"Bad code"}} with a 400 gives (false, "Bad code"); a
            // missing or blank message also becomes null through takeIf.
            val errorBody = response.errorBody()?.string()
            if (!errorBody.isNullOrBlank()) {
                message = JSONObject(errorBody)
                    .optJSONObject("status")?.optString("message")
                    ?.takeIf { !it.isNullOrBlank() }
            }
        } catch (e: Exception) {
            // message stays null when the body can't be parsed
        }
        continuation.resume(Pair(response.raw().isSuccessful, message))
    }
}
