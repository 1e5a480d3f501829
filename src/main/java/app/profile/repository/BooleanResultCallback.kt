/*
 * Turns a Retrofit JSON call into a suspended Boolean that only says whether a response arrived
 * and was handled without throwing. Failures and exceptions are logged under the repository's tag
 * and resume false. The HTTP status code is not inspected, so a 500 response still resumes true.
 */
package app.profile.repository

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class BooleanResultCallback(
    val continuation: CancellableContinuation<Boolean>,
    val repository: ProfileRepository
) : CustomRetrofitCallback<JsonElement> {
    override fun onFailure(call: Call<JsonElement>, throwable: Throwable) {
        LogHelper.e(repository.logTag, throwable)
        // isActive skips the resume once the coroutine was cancelled or already resumed, since
        // resuming a CancellableContinuation a second time throws IllegalStateException.
        if (continuation.isActive)
            continuation.resume(
                false
            )
    }

    override fun onResponse(
        call: Call<JsonElement>,
        response: Response<JsonElement>
    ) {
        try {
            super.onResponse(call, response)
            if (continuation.isActive) {
                continuation.resume(true)
            }
        } catch (exception: Exception) {
            LogHelper.e(repository.logTag, exception)
            if (continuation.isActive)
                continuation.resume(
                    false
                )
        }
    }
}
