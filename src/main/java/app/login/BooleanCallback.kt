/*
 * Resumes a suspended coroutine with true only when the Retrofit call got a 2xx status, and with
 * false for any other status or a network failure; this class does not read the body.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanCallback(private val continuation: Continuation<Boolean>) : CustomRetrofitCallback<JsonObject?> {
    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        continuation.resume(false)
    }

    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        super.onResponse(call, response)
        continuation.resume(response.raw().isSuccessful)
    }
}
