/*
 * Turns a Retrofit call into a Boolean result for a suspended caller. The coroutine resumes with
 * true once any HTTP response arrives, even an error status. On a network or conversion failure it
 * resumes with false, then logs the throwable with the submitter's tag.
 */
package app.dashboard.savedItems

import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Response
import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import app.dashboard.savedItems.FeedbackSubmitter as FeedbackDialogFragment
import kotlin.coroutines.resume

class EmployeeFeedbackCallback(private val continuation: Continuation<Boolean>, private val activity: FeedbackDialogFragment) : CustomRetrofitCallback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        continuation.resume(true)
    }

    /**
     * The continuation is resumed before logging, so the caller continues even if logging is slow.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        continuation.resume(false)
        LogHelper.e(activity.logTag, "https://api.app.example/v1/employeefeedback", t)
    }
}
