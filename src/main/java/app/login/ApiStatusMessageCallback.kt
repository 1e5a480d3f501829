/*
 * Resumes a suspended coroutine with the HTTP success flag and a status message read from the
 * success body, or with (false, null) when the call fails at the network level.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ApiStatusMessageCallback(private val continuation: Continuation<Pair<Boolean, String?>>) :
    CustomRetrofitCallback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        continuation.resume(Pair(false, null))
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        var message: String? = null
        try {
            // On a non-success response body() is null, its toString() is "null", JSONObject
            // rejects it, and the catch leaves the message null. A blank or missing status.message
            // also yields null.
            message = JSONObject(response.body().toString())
                .optJSONObject("status")?.optString("message")
                ?.takeIf { !it.isNullOrBlank() }
        } catch (e: Exception) {
            // message stays null when the body can't be parsed
        }
        continuation.resume(Pair(response.raw().isSuccessful, message))
    }
}
