package app.dashboard.savedItems

import kotlin.coroutines.Continuation as i_2
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import com.google.gson.JsonObject as o_2
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import app.dashboard.savedItems.FeedbackSubmitter as FeedbackDialogFragment
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine with true on any response and false on network failure.
 */
class EmployeeFeedbackCallback(private val continuation: i_2<Boolean>, private val activity: FeedbackDialogFragment) : CustomRetrofitCallback<o_2> {
    override fun onResponse(call: c_2<o_2>, response: y_2<o_2>) {
        super.onResponse(call, response)
        continuation.resume(true)
    }

    override fun onFailure(call: c_2<o_2>, t: Throwable) {
        // Resumes before logging, so the caller is released even if logging throws.
        continuation.resume(false)
        LogHelper.e(activity.logTag, "https://api.app.example/v1/employeefeedback", t)
    }
}
