package tracker.repository

import com.google.gson.JsonObject as o_2
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Reports whether the call produced a successful HTTP response.
 */
class BooleanResponseCallback(private val continuation: Continuation<Boolean>) : CustomRetrofitCallback<o_2> {
    override fun onFailure(call: Call<o_2>, t: Throwable) {
        // Network or conversion failures resolve to false instead of throwing.
        continuation.resume(false)
    }

    override fun onResponse(call: Call<o_2>, response: Response<o_2>) {
        // The parent handler runs before the result is passed on.
        super.onResponse(call, response)
        continuation.resume(response.isSuccessful)
    }
}
