/*
 * Resumes a coroutine waiting on the treatment-plan request with the response body when the HTTP
 * status is successful, and with null otherwise. Network failures are logged with the throwable
 * under the repository's logTag before null is resumed. The caller sees no difference between a
 * failure and an unsuccessful status.
 */
package app.providerdashboard

import com.dorrino.b2b.network.model.TreatmentPlanResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TreatmentPlanCallback(
    private val repository: ProviderDashboardViewModelRepository,
    private val continuation: Continuation<TreatmentPlanResponse?>,
) : CustomRetrofitCallback<TreatmentPlanResponse> {
    override fun onFailure(call: Call<TreatmentPlanResponse>, t: Throwable) {
        LogHelper.e(repository.logTag, t)
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<TreatmentPlanResponse>,
        response: Response<TreatmentPlanResponse>,
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resume(null)
        }
    }
}
