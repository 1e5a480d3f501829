package app.providerdashboard

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.google.gson.JsonObject as o_2
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Callback for endpoints whose response body is unused.
 * Resumes `true` once any response arrives and `false` on failure.
 */
internal class BooleanResponseCallback(
    private val continuation: Continuation<Boolean>,
) : CustomRetrofitCallback<o_2> {
    /**
     * A failure resumes false rather than throwing, so callers see a plain boolean.
     */
    override fun onFailure(call: c_2<o_2>, t: Throwable) {
        continuation.resume(false)
    }

    override fun onResponse(
        call: c_2<o_2>,
        response: y_2<o_2>,
    ) {
        // The base handler runs before resuming, so it sees the response first.
        super.onResponse(call, response)
        // Resumes true even for an unsuccessful status, since only arrival is checked.
        continuation.resume(true)
    }
}
