/*
 * Bridges a Retrofit callback to a suspended coroutine, resuming it with false on a transport
 * failure and with true on a successful HTTP response.
 */
package app.api.callbacks

import com.google.gson.JsonObject
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Response
import com.dorrino.b2b.utils.CustomRetrofitCallback
import kotlin.coroutines.resume

class BooleanResponseCallback(private val continuation: Continuation<Boolean>) :
    CustomRetrofitCallback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        continuation.resume(false)
    }

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>,
    ) {
        // The base callback's response handling runs before the continuation is resumed.
        super.onResponse(call, response)
        if (response.isSuccessful) {
            continuation.resume(true)
        }
    }
}
