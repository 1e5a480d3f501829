/*
 * Completes a coroutine waiting on the therapist-summary request. The body is converted from a
 * Gson JsonObject to an org.json JSONObject through its string form. The coroutine gets null on a
 * failure, an HTTP error or a blank body. Each resume checks isActive, so a cancelled or
 * already-resumed continuation is never resumed.
 */
package app.providerdashboard

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

internal class TherapistSummaryCallback(
    private val repository: ProviderDashboardViewModelRepository,
    private val continuation: CancellableContinuation<JSONObject?>,
) : CustomRetrofitCallback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(repository.logTag, "https://api.app.example/v1/mytherapistsummary", t)
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>,
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            // A body whose string form is blank resumes with null instead of being parsed.
            if (!response.body().toString().isBlank()) {
                if (continuation.isActive) continuation.resume(JSONObject("${response.body()}"))
            } else {
                if (continuation.isActive) continuation.resume(null)
            }
        } else {
            if (continuation.isActive) continuation.resume(null)
        }
    }
}
