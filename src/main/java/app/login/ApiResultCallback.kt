/*
 * Adapts a Retrofit callback to a suspended coroutine, resuming it with a pair of a success flag
 * and a server error message. A 2xx reply gives (true, null). A non-2xx reply gives (false, the
 * error body's "message"). A network failure or any parse error gives (false, null).
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ApiResultCallback(private val continuation: Continuation<Pair<Boolean, String?>>,
                        private val owner: LoginSignupRevampRepository
) : CustomRetrofitCallback<JsonObject?> {
    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        continuation.resume(Pair(false, null))
    }

    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        super.onResponse(call, response)
        try {
            if (response.raw().isSuccessful) {
                continuation.resume(Pair(true, null))
            } else {
                val resString = response.errorBody()?.string()
                // A missing body becomes the text "null". That text, non-JSON text, or a body
                // without "message" all throw and end in the catch with (false, null).
                val jsonObject = JSONObject("$resString")
                val error = jsonObject.getString("message")
                continuation.resume(Pair(false, error))
            }
        } catch (e: Exception) {
            LogHelper.e(owner.logTag, e)
            continuation.resume(Pair(false, null))
        }
    }
}
