/*
 * Adapts the Retrofit callback for the assigned-tools request to a suspended coroutine, returning
 * the body on a successful response and null otherwise. Failures are logged under the repository's
 * logTag before null is returned. Callers therefore see only null and must treat it as either no
 * data or an error.
 */
package app.providerdashboard

import com.dorrino.b2b.network.model.TeleAssignedToolsResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AssignedToolsCallback(
    private val repository: ProviderDashboardViewModelRepository,
    private val continuation: Continuation<TeleAssignedToolsResponseModel?>,
) : CustomRetrofitCallback<TeleAssignedToolsResponseModel> {
    override fun onFailure(call: Call<TeleAssignedToolsResponseModel>, t: Throwable) {
        LogHelper.e(repository.logTag, t)
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<TeleAssignedToolsResponseModel>,
        response: Response<TeleAssignedToolsResponseModel>,
    ) {
        // Shared base-class handling runs first, then exactly one resume follows on each branch.
        super.onResponse(call, response)
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resume(null)
        }
    }
}
