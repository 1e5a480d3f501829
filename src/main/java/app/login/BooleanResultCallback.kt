/*
 * Bridges a Retrofit callback to a suspended coroutine that waits for a Boolean. The continuation
 * is resumed with true when the HTTP response is successful, and with false when the call fails; a
 * failure is first logged under the repository's log tag.
 */
package app.login

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation

class BooleanResultCallback(logSource: OtpRepository, continuation: Continuation<Boolean>) : CustomRetrofitCallback<ApiResponse> {
    private val logSource = logSource
    private val continuation = continuation
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        LogHelper.e(logSource.logTag, t)
        continuation.resumeWith(Result.success(false))
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        super.onResponse(call, response)
        continuation.resumeWith(Result.success(response.isSuccessful))
    }
}
