/*
 * Completes the coroutine suspended in DashboardRepository.fetchAppVisibilityAndPackages once the
 * organisation request finishes. A failure is logged under the repository's tag and resumes with
 * null. A successful response with a body is parsed as JSON: data.org_name is saved in the session
 * and data.org_logo is passed back.
 */
package app.dashboard.viewmodel

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class OrganisationNameCallback(val repository: DashboardRepository, val continuation: Continuation<String?>) : CustomRetrofitCallback<com.google.gson.JsonObject> {

    override fun onFailure(call: Call<com.google.gson.JsonObject>, t: Throwable) {
        LogHelper.e(repository.logTag, t)
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<com.google.gson.JsonObject>,
        response: Response<com.google.gson.JsonObject>
    ) {
        // The base callback's handling runs before the body is read.
        super.onResponse(call, response)
        if (response.isSuccessful) {
            // Stores the organisation name and resumes with the logo, or null when it is blank
            if (response.body() != null) {
                response.body().toString().let {
                    // The Gson body is parsed again from its string form. getJSONObject throws if
                    // the data object is absent, while optString falls back to empty text.
                    val j = JSONObject(it)
                    SessionManager.getInstance()
                        .setStringValue("organisation_name", j.getJSONObject("data").optString("org_name", ""))
                    val orgLogo = j.getJSONObject("data").optString("org_logo", "")
                    // For example, an empty org_logo resumes with null, so callers only need to
                    // check for null.
                    continuation.resume(if (orgLogo.isNotEmpty()) orgLogo else null)
                }
            } else continuation.resume(null)
        }
    }
}
