/*
 * Turns the completed-session Retrofit response into a coroutine result. A successful response
 * resumes with the body, and every other outcome resumes with null. On a transport failure, the
 * request URL and the throwable are logged under the repository's logTag.
 */
package app.providerdashboard

import com.dorrino.b2b.network.model.TeleCompletedSessionResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CompletedSessionCallback(
    private val repository: ProviderDashboardViewModelRepository,
    private val continuation: Continuation<TeleCompletedSessionResponse?>,
) : CustomRetrofitCallback<TeleCompletedSessionResponse> {
    override fun onFailure(call: Call<TeleCompletedSessionResponse>, t: Throwable) {
        // call.request().url is the full URL of the failed request, so the log shows which
        // endpoint and query failed.
        LogHelper.e(repository.logTag, call.request().url.toString(), t)
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<TeleCompletedSessionResponse>,
        response: Response<TeleCompletedSessionResponse>,
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            try {
                continuation.resume(response.body())
            } catch (e: Exception) {
                LogHelper.e(repository.logTag, e)
                continuation.resume(null)
            }
        } else {
            continuation.resume(null)
        }
    }
}
