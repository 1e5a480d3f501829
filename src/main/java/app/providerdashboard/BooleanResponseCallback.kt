package app.providerdashboard

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Callback for endpoints whose response body is unused.
 * Resumes `true` once any response arrives and `false` on failure.
 */
internal class BooleanResponseCallback(
    private val continuation: Continuation<Boolean>,
) : CustomRetrofitCallback<JsonObject> {
    /**
     * A failure resumes false rather than throwing, so callers see a plain boolean.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        continuation.resume(false)
    }

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>,
    ) {
        // The base handler runs before resuming, so it sees the response first.
        super.onResponse(call, response)
        // Resumes true even for an unsuccessful status, since only arrival is checked.
        continuation.resume(true)
    }
}
