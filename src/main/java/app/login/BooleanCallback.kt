package app.login

import com.google.gson.JsonObject as o_2
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Reduces a call to one Boolean: true only for a successful HTTP status, false for any failure.
 */
class BooleanCallback(private val continuation: Continuation<Boolean>) : CustomRetrofitCallback<o_2?> {
    override fun onFailure(call: Call<o_2?>, t: Throwable) {
        // Network errors resume with false and are not logged.
        continuation.resume(false)
    }

    override fun onResponse(call: Call<o_2?>, response: Response<o_2?>) {
        super.onResponse(call, response)
        continuation.resume(response.raw().isSuccessful)
    }
}
