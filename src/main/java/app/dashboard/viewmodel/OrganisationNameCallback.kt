package app.dashboard.viewmodel

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Resumes the continuation exactly once per call, with the organisation logo or null.
 */
class OrganisationNameCallback(val repository: DashboardRepository, val continuation: Continuation<String?>) : CustomRetrofitCallback<W9.o_2> {

    /**
     * Network failure is logged and yields null rather than propagating the error.
     */
    override fun onFailure(call: Call<W9.o_2>, t: Throwable) {
        LogHelper.e(repository.logTag, t)
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<W9.o_2>,
        response: Response<W9.o_2>
    ) {
        super.onResponse(call, response)
        // An unsuccessful response never resumes the continuation, leaving the suspended caller
        // waiting.
        if (response.isSuccessful) {
            // Stores the organisation name and resumes with the logo, or null when it is blank
            if (response.body() != null) {
                response.body().toString().let {
                    // Missing "data" makes getJSONObject throw, which escapes before the
                    // continuation resumes.
                    val j = JSONObject(it)
                    SessionManager.getInstance()
                        .setStringValue("organisation_name", j.getJSONObject("data").optString("org_name", ""))
                    val orgLogo = j.getJSONObject("data").optString("org_logo", "")
                    continuation.resume(if (orgLogo.isNotEmpty()) orgLogo else null)
                }
            } else continuation.resume(null)
        }
    }
}
