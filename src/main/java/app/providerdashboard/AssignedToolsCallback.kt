package app.providerdashboard

import com.dorrino.b2b.network.model.TeleAssignedToolsResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with the assigned tools, or null on failure or an unsuccessful response.
 */
internal class AssignedToolsCallback(
    private val repository: ProviderDashboardViewModelRepository,
    private val continuation: Continuation<TeleAssignedToolsResponseModel?>,
) : CustomRetrofitCallback<TeleAssignedToolsResponseModel> {
    override fun onFailure(call: c_2<TeleAssignedToolsResponseModel>, t: Throwable) {
        // Failures are logged under the repository tag, then reported as null.
        LogHelper.e(repository.logTag, t)
        continuation.resume(null)
    }

    override fun onResponse(
        call: c_2<TeleAssignedToolsResponseModel>,
        response: y_2<TeleAssignedToolsResponseModel>,
    ) {
        super.onResponse(call, response)
        // An unsuccessful status is treated like a failure, so callers cannot tell them apart.
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resume(null)
        }
    }
}
