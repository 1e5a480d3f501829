/*
 * Completes a plain continuation with the outcome of a Retrofit JSON call and ignores the body.
 */
package app.dashboard.viewmodel

import com.dorrino.b2b.utils.CustomRetrofitCallback
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Response

class BooleanResponseContinuationCallback(
    private val continuation: Continuation<Boolean>
) : CustomRetrofitCallback<com.google.gson.JsonObject> {

    override fun onFailure(
        call: Call<com.google.gson.JsonObject>,
        t: Throwable
    ) {
        // A network or conversion failure gives false, the same as an unsuccessful status code.
        continuation.resumeWith(Result.success(value = false))
    }

    override fun onResponse(
        call: Call<com.google.gson.JsonObject>,
        response: Response<com.google.gson.JsonObject>
    ) {
        // The base CustomRetrofitCallback handler runs before the caller is resumed.
        super<CustomRetrofitCallback>.onResponse(call, response)
        continuation.resumeWith(Result.success(response.isSuccessful))
    }
}
