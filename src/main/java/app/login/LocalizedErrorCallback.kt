/*
 * Resumes a cancellable coroutine with a kotlin.Result holding a Pair of a success flag and a
 * user-facing message. A successful response yields (true, null). A transport failure, a blank
 * error body, unparseable JSON or any thrown exception yields (false, the localized
 * service_unavailable string). Otherwise the message is taken from the error body's status.message
 * field. Each resume checks isActive first.
 */
package app.login

import android.content.Context
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class LocalizedErrorCallback(continuation : CancellableContinuation<Any?>, context : Context, logSource : OtpRepository) : CustomRetrofitCallback<ApiResponse> {
    private val continuation = continuation
    private val context = context
    private val logSource = logSource
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(Pair(false, context.getString(R.string.service_unavailable))))
        }
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val continuation = this.continuation
        super.onResponse(call, response)
        try {
            if (response.isSuccessful) {
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(Pair(true, null)))
                }
            } else {
                if (continuation.isActive) {
                    // Extract error message from response.errorBody or use fallback
                    val errorBody = response.errorBody()?.string()
                    val errorMessage = if (errorBody.isNullOrBlank()) {
                        context.getString(R.string.service_unavailable)
                    } else {
                        try {
                            val errorJson = org.json.JSONObject(errorBody)
                            // Try to extract error message from status.message
                            val statusObj = errorJson.optJSONObject("status")
                            // optString returns an empty string rather than null when status
                            // exists but has no message, so the fallback applies only when status
                            // is absent; for example {"status":{}} resumes with (false, "").
                            statusObj?.optString("message") ?: context.getString(R.string.service_unavailable)
                        } catch (e: Exception) {
                            context.getString(R.string.service_unavailable)
                        }
                    }
                    continuation.resumeWith(Result.success(Pair(false, errorMessage)))
                }
            }
        } catch (e: Exception) {
            // Catches failures outside the inner JSON parse, such as reading the error body, and
            // still answers with the fallback message.
            LogHelper.e(logSource.logTag, "exception", e)
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(Pair(false, context.getString(R.string.service_unavailable))))
            }
        }
    }
}
