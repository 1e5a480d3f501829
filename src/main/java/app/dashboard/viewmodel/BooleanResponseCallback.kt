/*
 * Adapts a Retrofit JSON call to a suspended Boolean. A failure resumes with false, and any
 * response resumes with whether its status was successful, after the base onResponse has run.
 */
package app.dashboard.viewmodel

import com.dorrino.b2b.utils.CustomRetrofitCallback
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Response

class BooleanResponseCallback(
    private val continuation: Continuation<Boolean>
) : CustomRetrofitCallback<com.google.gson.JsonObject> {

    override fun onFailure(
        p0: Call<com.google.gson.JsonObject>,
        p1: Throwable
    ) {
        // The Throwable is dropped, so callers see only false.
        continuation.resumeWith(Result.success(false))
    }

    override fun onResponse(
        call: Call<com.google.gson.JsonObject>,
        response: Response<com.google.gson.JsonObject>
    ) {
        super<CustomRetrofitCallback>.onResponse(call, response)
        continuation.resumeWith(Result.success(response.isSuccessful))
    }

}
