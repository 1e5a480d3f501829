/*
 * Resumes a suspended PIN check with the outcome of its Retrofit call. An HTTP success gives
 * Result.Success(true), any other status gives Result.Error with a fixed incorrect-PIN message,
 * and an exception while handling gives Result.Error with that exception. A request that fails
 * outright gives Result.Success(false). Errors are logged under ProfilePinRepository's tag.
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

class PinVerifyCallback(
    private val continuation: CancellableContinuation<Any>,
    private val repository: ProfilePinRepository
) : CustomRetrofitCallback<JsonObject> {

        override fun onResponse(
            call: Call<JsonObject>,
            response: Response<JsonObject>
        ) {
            try {
                super.onResponse(call, response)
                // isActive is false once the caller is cancelled or the continuation has already
                // resumed, so resume is skipped in those cases.
                if (continuation.isActive) {
                    if (response.raw().isSuccessful) {
                        continuation.resume(Result.Success(true))
                    } else {
                        continuation.resume(Result.Error(message = "Incorrect PIN entered, Please try again."))
                    }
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
