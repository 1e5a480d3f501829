/*
 * Turns the outcome of an enqueued Retrofit call into a Boolean that resumes a suspended
 * coroutine: true only for a successful HTTP status, false for transport failures and error
 * statuses. On an error status the error body is logged under the repository's log tag before
 * resuming false.
 */
package app.repository2

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class AllieHealthCheckCallback(val continuation: CancellableContinuation<Boolean>, val repository: AllieRepository) : CustomRetrofitCallback<JsonObject?> {
    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        continuation.resume(false)
    }

    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            continuation.resume(true)
        } else {
            // Reading errorBody can throw; catching it here means the continuation below is still
            // resumed instead of being left suspended.
            try {
                LogHelper.e(repository.logTag, "https://api.wellness.example/v1/allie", response.errorBody()?.string() ?: "error body empty")
            } catch (e: Exception) {
                LogHelper.e(repository.logTag, "https://api.wellness.example/v1/allie", e)
            }
            continuation.resume(false)
        }
    }
}
