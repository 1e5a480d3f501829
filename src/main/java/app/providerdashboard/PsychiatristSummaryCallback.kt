/*
 * Completes the coroutine started by fetchPsychiatrist. A successful Gson body is re-parsed into
 * an org.json JSONObject through its string form, and failures or HTTP errors resume with null.
 * Each resume is guarded by isActive, so a cancelled or already-finished continuation is left
 * untouched.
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

internal class PsychiatristSummaryCallback(
    private val repository: ProviderDashboardViewModelRepository,
    private val continuation: CancellableContinuation<JSONObject?>,
) : CustomRetrofitCallback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // The log carries the fixed endpoint URL rather than the call's request URL.
        LogHelper.e(repository.logTag, "https://api.app.example/v1/mypsychiatristsummary", t)
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>,
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            if (continuation.isActive) continuation.resume(JSONObject("${response.body()}"))
        } else {
            if (continuation.isActive) continuation.resume(null)
        }
    }
}
