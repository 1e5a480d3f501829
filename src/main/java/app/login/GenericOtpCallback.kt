/*
 * Turns a Retrofit reply into a (success, message) pair for a suspended caller. The flag is the
 * HTTP success status, and the message comes from a JSON error body when one is present.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GenericOtpCallback(
    private val continuation: Continuation<Pair<Boolean, String?>>
) : CustomRetrofitCallback<JsonObject> {

        override fun onResponse(
            call: Call<JsonObject>,
            response: Response<JsonObject>
        ) {
            super.onResponse(call, response)
            // The server message is optional; an unreadable error body leaves it null
            val errorMessage = try {
                val errorString = response.errorBody()?.string()
                if (!errorString.isNullOrBlank()) {
                    // A blank message also becomes null, so callers only ever see non-blank text;
                    // for example {"message":""} yields null.
                    JSONObject(errorString).optString("message")
                        .takeIf { it.isNotBlank() }
                } else null
            } catch (e: Exception) {
                null
            }
            continuation.resume(Pair(response.raw().isSuccessful, errorMessage))
        }

        override fun onFailure(
            call: Call<JsonObject>,
            t: Throwable
        ) {
            // Transport failures report false with no message.
            continuation.resume(Pair(false, null))
        }
}
