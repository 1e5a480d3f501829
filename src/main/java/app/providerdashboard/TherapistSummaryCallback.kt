package app.providerdashboard

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import com.google.gson.JsonObject as o_2
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import kotlin.coroutines.resume

/**
 * Same as the psychiatrist callback, but also treats a blank body as no result.
 */
internal class TherapistSummaryCallback(
    private val repository: ProviderDashboardViewModelRepository,
    private val continuation: CancellableContinuation<JSONObject?>,
) : CustomRetrofitCallback<o_2> {
    override fun onFailure(call: c_2<o_2>, t: Throwable) {
        LogHelper.e(repository.logTag, "https://api.app.example/v1/mytherapistsummary", t)
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(
        call: c_2<o_2>,
        response: y_2<o_2>,
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            // A blank body resumes null rather than being handed to JSONObject, which would throw
            // on empty text.
            if (!response.body().toString().isBlank()) {
                if (continuation.isActive) continuation.resume(JSONObject("${response.body()}"))
            } else {
                if (continuation.isActive) continuation.resume(null)
            }
        } else {
            // Unsuccessful responses resume null, guarded so a cancelled caller is not resumed.
            if (continuation.isActive) continuation.resume(null)
        }
    }
}
