/*
 * Bridges a Retrofit JSON call to a suspended Boolean. A transport failure resumes false, and a
 * received response resumes true only for a 2xx status, so 204 gives true and 404 gives false.
 */
package app.profile.repository

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanResponseCallback(
    val continuation: Continuation<Boolean>
) : CustomRetrofitCallback<JsonElement> {
    override fun onFailure(call: Call<JsonElement>, throwable: Throwable) {
        continuation.resume(false)
    }

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        super.onResponse(call, response)
        continuation.resume(response.raw().isSuccessful)
    }
}
