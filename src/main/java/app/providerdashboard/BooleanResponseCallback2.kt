package app.providerdashboard

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes true for a successful HTTP status and false otherwise; a transport failure is logged
 * under the repository's tag and resumes false.
 */
internal class BooleanResponseCallback2(
    private val repository: ProviderDashboardRepository,
    private val continuation: Continuation<Boolean>,
) : CustomRetrofitCallback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        continuation.resume(response.isSuccessful)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(repository.logTag, t)
        continuation.resume(false)
    }
}
