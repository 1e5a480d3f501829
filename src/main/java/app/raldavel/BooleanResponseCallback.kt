/*
 * Turns a Retrofit call into the Boolean a suspended coroutine waits for. Any HTTP response
 * resumes it with whether the status was successful, and a transport failure resumes it with
 * false.
 */
package app.raldavel

import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class BooleanResponseCallback(
    private val continuation: Continuation<Boolean>,
) : CustomRetrofitCallback<com.google.gson.JsonObject> {

    override fun onResponse(call: Call<com.google.gson.JsonObject>, response: Response<com.google.gson.JsonObject>) {
        super.onResponse(call, response)
        continuation.resume(response.isSuccessful)
    }

    override fun onFailure(call: Call<com.google.gson.JsonObject>, t: Throwable) {
        continuation.resume(false)
    }
}
