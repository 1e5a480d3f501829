package app.providerdashboard

import com.dorrino.b2b.network.model.TreatmentPlanResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with the treatment plan, or null when the call fails or the response is not successful.
 */
internal class TreatmentPlanCallback(
    private val repository: ProviderDashboardViewModelRepository,
    private val continuation: Continuation<TreatmentPlanResponse?>,
) : CustomRetrofitCallback<TreatmentPlanResponse> {
    override fun onFailure(call: c_2<TreatmentPlanResponse>, t: Throwable) {
        // Logs the failure before resuming null so the cause is kept.
        LogHelper.e(repository.logTag, t)
        continuation.resume(null)
    }

    override fun onResponse(
        call: c_2<TreatmentPlanResponse>,
        response: y_2<TreatmentPlanResponse>,
    ) {
        super.onResponse(call, response)
        // Only a successful response passes its body; anything else becomes null.
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resume(null)
        }
    }
}
