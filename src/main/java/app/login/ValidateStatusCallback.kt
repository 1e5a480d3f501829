/*
 * Maps a Retrofit reply to a Result for a cancellable coroutine. HTTP success resumes
 * Result.Success(true), and other statuses resume Result.Error with text from the error body. It
 * follows the same steps as ValidatePinOtpCallback but logs under ProfilePinRepository's tag.
 * Exceptions while handling give Result.Error(error = e), and network failures give
 * Result.Success(false).
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class ValidateStatusCallback(
    private val continuation: CancellableContinuation<Any>,
    private val repository: ProfilePinRepository
) : CustomRetrofitCallback<JsonObject> {

        override fun onResponse(
            call: Call<JsonObject>,
            response: Response<JsonObject>
        ) {
            try {
                super.onResponse(call, response)
                // Skipped once the coroutine is cancelled, so a late reply resumes nothing.
                if (continuation.isActive) {
                    if (response.raw().isSuccessful) {
                        continuation.resume(Result.Success(true))
                    } else {
                        val errorString = response.errorBody()?.string()

                        if (!errorString.isNullOrEmpty()) {
                            // A missing status or status.message object yields null. A missing
                            // innermost message key yields an empty string, so
                            // {"status":{"message":{}}} gives "".
                            val messageToShow = JSONObject(errorString)
                                .optJSONObject("status")
                                ?.optJSONObject("message")
                                ?.optString("message")
                            continuation.resume(Result.Error(message = messageToShow))
                        } else {
                            continuation.resume(Result.Error())
                        }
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
