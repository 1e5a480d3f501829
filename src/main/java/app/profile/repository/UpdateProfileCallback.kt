/*
 * Reports whether a profile update was accepted by resuming Success with the HTTP 2xx flag, so a
 * 500 becomes Success(false), not Error; only a transport failure resumes Error.
 */
package app.profile.repository

import com.google.gson.JsonElement
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class UpdateProfileCallback(
    private val continuation: CancellableContinuation<Result<Boolean>>
) : CustomRetrofitCallback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        super.onResponse(call, response)
        // Runs after the inherited onResponse, and only while the caller still awaits.
        if (continuation.isActive) {
            continuation.resume(Result.Success(response.raw().isSuccessful))
        }
    }

    override fun onFailure(call: Call<JsonElement>, throwable: Throwable) {
        if (continuation.isActive) {
            continuation.resume(Result.Error(throwable))
        }
    }
}
