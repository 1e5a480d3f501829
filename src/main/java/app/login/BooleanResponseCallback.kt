/*
 * Turns a Retrofit call into a Boolean for a cancellable coroutine. The result is true only for a
 * successful HTTP status, and false on network failure or on any exception while handling the
 * response; those errors are logged under the repository's log tag.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class BooleanResponseCallback(
    private val continuation: CancellableContinuation<Boolean>,
    private val repository: LoginSignupRevampRepository
) : CustomRetrofitCallback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(repository.logTag, t)
        // isActive is false once the coroutine is cancelled or already resumed, so every resume
        // here checks it to avoid resuming a second time.
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        try {
            super.onResponse(call, response)
            if (continuation.isActive) {
                continuation.resume(response.raw().isSuccessful)
            }
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }
}
