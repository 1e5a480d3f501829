/*
 * Resumes a coroutine waiting for a Boolean once a Retrofit call ends. Any HTTP response resumes
 * it with response.isSuccessful. A transport failure is logged under the repository's log tag and
 * resumes it with false.
 */
package app.login

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation

class BooleanStatusCallback(logSource: OtpRepository, continuation: Continuation<Boolean>) : CustomRetrofitCallback<ApiResponse> {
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
