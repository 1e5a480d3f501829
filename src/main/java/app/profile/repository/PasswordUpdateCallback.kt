/*
 * Interprets the password-update reply for PasswordRepository.updatePassword, deciding by which
 * keys the JSON body contains rather than by the status code.
 */
package app.profile.repository

import android.content.Context
import com.google.gson.JsonElement
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.Result
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PasswordUpdateCallback(
    private val continuation: Continuation<Result<String?>>,
    private val context: Context
) : CustomRetrofitCallback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        super.onResponse(call, response)
        // Retrofit leaves body() null for non-2xx replies, so those reach the fallback branch
        // below with the generic headline.
        response.body()?.let {
            val jsonObject = JSONObject(it.toString())
            // A body with a "success" key resumes Success(""). Otherwise a "message" value becomes
            // the Error text, so {"message":"Passwords differ"} yields Error with that text.
            if (jsonObject.has("success")) {
                continuation.resume(Result.Success(""))
            } else if (jsonObject.has("message")) {
                continuation.resume(Result.Error(message = jsonObject.optString("message", context.getString(R.string.somethingWentWrongHeadline))))
            } else {
                continuation.resume(Result.Error(message = context.getString(R.string.somethingWentWrongHeadline)))
            }
        } ?: run {
            continuation.resume(Result.Error(message = context.getString(R.string.somethingWentWrongHeadline)))
        }
    }

    override fun onFailure(call: Call<JsonElement>, throwable: Throwable) {
        // Transport failures pass the throwable through unchanged.
        continuation.resume(Result.Error(throwable))
    }
}
