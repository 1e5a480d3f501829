/*
 * Resumes a suspended call with Result.Success(true) for any HTTP response, because neither the
 * status nor the body is inspected. An exception while handling gives Result.Error with that
 * exception. A transport failure gives Result.Success(false), logged under ProfilePinRepository's
 * tag.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class SimpleSuccessCallback(
    private val continuation: CancellableContinuation<Any>,
    private val repository: ProfilePinRepository
) : CustomRetrofitCallback<JsonObject> {

        override fun onResponse(
            call: Call<JsonObject>,
            response: Response<JsonObject>
        ) {
            try {
                super.onResponse(call, response)
                if (continuation.isActive) {
                    // A 4xx or 5xx reply also ends up here as true.
                    continuation.resume(Result.Success(true))
                }
            } catch (e: Exception) {
                LogHelper.e(repository.tag, e)
                if (continuation.isActive) {
                    continuation.resume(Result.Error(error = e))
                }
            }
        }

        override fun onFailure(
            call: Call<JsonObject>,
            t: Throwable
        ) {
            LogHelper.e(repository.tag, t)
            if (continuation.isActive) {
                continuation.resume(Result.Success<Boolean>(false))
            }
        }
}
