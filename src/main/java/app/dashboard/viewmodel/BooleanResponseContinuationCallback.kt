package app.dashboard.viewmodel

import com.dorrino.b2b.utils.CustomRetrofitCallback
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Response

/**
 * Turns a Retrofit callback into a Boolean resume: true only for a successful HTTP status, false
 * for any failure or error status.
 */
class BooleanResponseContinuationCallback(
    private val continuation: Continuation<Boolean>
) : CustomRetrofitCallback<W9.o_2> {

    override fun onFailure(
        call: Call<W9.o_2>,
        t: Throwable
    ) {
        continuation.resumeWith(Result.success(value = false))
    }

    override fun onResponse(
        call: Call<W9.o_2>,
        response: Response<W9.o_2>
    ) {
        // The base handling runs before resuming so its effects happen first.
        super<CustomRetrofitCallback>.onResponse(call, response)
        continuation.resumeWith(Result.success(response.isSuccessful))
    }
}
