/*
 * Resumes a cancellable coroutine with the app's own Result type once a Retrofit call ends. A
 * successful response maps to Result.Success(true) and a transport failure to
 * Result.Success(false). An HTTP error maps to Result.Error carrying the status.message.message
 * text from the error body, or no message when the body is empty. Every resume is guarded by
 * isActive, so a cancelled caller is not resumed.
 */
package app.login

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class ErrorMessageCallback(continuation : CancellableContinuation<Any?>, logSource : OtpRepository) : CustomRetrofitCallback<ApiResponse> {
    private val continuation = continuation
    private val logSource = logSource

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        LogHelper.e(logSource.logTag, t)
        // Result here is the imported app Result, not kotlin.Result, so a network failure reaches
        // the caller as a Success holding false.
        if (continuation.isActive) {
            continuation.resume(Result.Success(false))
        }
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val continuation = this.continuation
        val logSource = this.logSource
        try {
            super.onResponse(call, response)
            if (continuation.isActive) {
                if (response.isSuccessful) {
                    continuation.resume(Result.Success(true))
                } else {
                    val jsonString = response.errorBody()?.string()
                    if (jsonString.isNullOrEmpty()) {
                        continuation.resume(Result.Error())
                    } else {
                        // Walks status.message.message, and any missing object level gives a null
                        // message; for example {"status":{}} resumes with Result.Error(null,
                        // null). Invalid JSON throws and is handled by the catch below.
                        val jsonObject = JSONObject(jsonString)
                        val statusObj = jsonObject.optJSONObject("status")
                        val msgObj = statusObj?.optJSONObject("message")
                        val errorMessage = msgObj?.optString("message")
                        continuation.resume(Result.Error(null, errorMessage))
                    }
                }
            }
        } catch (e: Exception) {
            // Errors from reading the body or parsing it end here, so the caller still receives a
            // Result.Error that wraps the exception.
            com.dorrino.b2b.utils.LogHelper.e(logSource.logTag, e)
            if (continuation.isActive) {
                continuation.resume(Result.Error(e))
            }
        }
    }
}
