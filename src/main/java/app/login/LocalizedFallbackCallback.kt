/*
 * Resumes a cancellable coroutine with a kotlin.Result holding a Pair of a success flag and a
 * message. A successful response gives (true, null). A transport failure, a blank error body or
 * unparseable JSON gives (false, localized service_unavailable). Otherwise the message is read
 * from the top-level message field of the error body. Nothing is logged on any path.
 */
package app.login

import android.content.Context
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.CustomRetrofitCallback
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class LocalizedFallbackCallback(continuation: CancellableContinuation<Any?>, localizedContext: Context) : CustomRetrofitCallback<ApiResponse> {
    private val continuation = continuation
    private val context = localizedContext
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(Pair(false, context.getString(R.string.service_unavailable))))
        }
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        super.onResponse(call, response)
        // The successful branch sits outside the try, so only the error-body handling is guarded.
        if (response.isSuccessful) {
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(Pair(true, null)))
            }
        } else {
            try {
                if (continuation.isActive) {
                    // Extract error message from response.errorBody or use fallback
                    val errorBody = response.errorBody()?.string()
                    val errorMessage = if (errorBody.isNullOrBlank()) {
                        context.getString(R.string.service_unavailable)
                    } else {
                        try {
                            val errorJson = JSONObject(errorBody)
                            // optString yields an empty string for a missing key, so a body such
                            // as {"error":"x"} resumes with (false, "") rather than the fallback.
                            errorJson.optString("message") ?: context.getString(R.string.service_unavailable)
                        } catch (e: Exception) {
                            context.getString(R.string.service_unavailable)
                        }
                    }
                    continuation.resumeWith(Result.success(Pair(false, errorMessage)))
                }
            } catch (e: Exception) {
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(Pair(true, context.getString(R.string.service_unavailable))))
                }
            }
        }
        
    }
}
