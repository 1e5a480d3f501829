/*
 * Completes a suspended submitFeedback call: any HTTP reply resumes it with true, and a transport
 * failure resumes it with false and is then logged.
 */
package app.callbacks3

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FeedbackCallback(
    private val repository: MonetizationRepository,
    private val continuation: Continuation<Boolean>
) :
    CustomRetrofitCallback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        continuation.resume(true)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // The caller is resumed before the log line is written, and either order yields false.
        continuation.resume(false)
        LogHelper.e(repository.logTag, "https://functions.wellbeing.example/appFeedback", t)
    }

}
