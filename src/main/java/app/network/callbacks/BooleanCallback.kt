/*
 * Resumes a waiting coroutine with whether the request returned a success status. Transport
 * failures resume with false rather than an exception, so the caller never has to catch.
 */
package app.network.callbacks

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation

class BooleanCallback(@JvmField val continuation: Continuation<Boolean>) : CustomRetrofitCallback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        continuation.resumeWith(Result.success(false))
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        // Only the status code (2xx) is checked. The body is not read.
        if(response.raw().isSuccessful)continuation.resumeWith(Result.success(true))
        else continuation.resumeWith(Result.success(false))
    }
}
