/*
 * Adapts a Retrofit callback to a suspended Boolean: a network failure resumes with false, and any
 * response resumes with whether its status was successful, so an HTTP error also gives false.
 */
package tracker.repository

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanResponseCallback(private val continuation: Continuation<Boolean>) : CustomRetrofitCallback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        continuation.resume(false)
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // CustomRetrofitCallback's own handling runs before the continuation resumes.
        super.onResponse(call, response)
        continuation.resume(response.isSuccessful)
    }
}
