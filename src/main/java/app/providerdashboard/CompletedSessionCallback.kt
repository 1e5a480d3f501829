package app.providerdashboard

import com.dorrino.b2b.network.model.TeleCompletedSessionResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with the completed-session response, or null on failure or an unsuccessful response.
 */
internal class CompletedSessionCallback(
    private val repository: ProviderDashboardViewModelRepository,
    private val continuation: Continuation<TeleCompletedSessionResponse?>,
) : CustomRetrofitCallback<TeleCompletedSessionResponse> {
    override fun onFailure(call: c_2<TeleCompletedSessionResponse>, t: Throwable) {
        // Logs with a value taken from the call so the failing request can be identified.
        LogHelper.e(repository.logTag, call.request().url.toString(), t)
        continuation.resume(null)
    }

    override fun onResponse(
        call: c_2<TeleCompletedSessionResponse>,
        response: y_2<TeleCompletedSessionResponse>,
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            // If resuming throws, the error is logged and a second resume with null is tried.
            try {
                continuation.resume(response.body())
            } catch (e: Exception) {
                LogHelper.e(repository.logTag, e)
                continuation.resume(null)
            }
        } else {
            // An unsuccessful response resumes null without logging.
            continuation.resume(null)
        }
    }
}
