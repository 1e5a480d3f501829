/*
 * Resumes a waiting coroutine with the user's onboarding flag read from the response. It gives
 * null when the request itself failed and false for any non-success status, missing data or parse
 * error. The caller can therefore tell "could not ask" from "not complete".
 */
package app.network.callbacks

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import session.SessionStore
import kotlin.coroutines.Continuation

class OnboardingStatusCallback(
    @JvmField val context: SessionStore,
    @JvmField val continuation: Continuation<Boolean?>
) : CustomRetrofitCallback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(context.logTag, t)
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        if (response.raw().isSuccessful) {
            try {
                response.body()?.let {
                    val data = JSONObject(it.toString()).optJSONObject("data")
                    // A missing data object or a missing flag both become false. optBoolean
                    // defaults to false.
                    val complete = data?.optBoolean("onboarding_complete") ?: false
                    continuation.resumeWith(Result.success(complete))
                    // The return stops the fall-through resume below from running a second time.
                    return
                }
                // Reached only when the body is null.
                continuation.resumeWith(Result.success(false))
            } catch (e: Exception) {
                LogHelper.e(context.logTag, e)
                continuation.resumeWith(Result.success(false))
            }
        } else {
            continuation.resumeWith(Result.success(false))
        }
    }
}
