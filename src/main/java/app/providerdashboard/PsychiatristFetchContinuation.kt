/*
 * Sends the psychiatrist-summary request through ProviderApi and suspends until
 * PsychiatristSummaryCallback resumes with a JSONObject or null. It then builds the model from the
 * "psychiatrist" field. A null JSON result returns null at once.
 */
package app.providerdashboard

import app.di.ServiceLocator
import app.network.api.ProviderApi
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Pulls the user's psychiatrist from `mypsychiatristsummary` and, when one is assigned, parses
 * it into a [ObriTraModel] (also persisting the id). Returns null when the response
 * carried no psychiatrist.
 */
suspend fun ProviderDashboardViewModelRepository.fetchPsychiatrist(): ObriTraModel? {
    val jsonObject =
        suspendCancellableCoroutine<JSONObject?> { continuation ->
            try {
                ServiceLocator.get(ProviderApi::class.java)
                    .getRecentProvider("https://api.app.example/v1/mypsychiatristsummary", true)
                    .enqueue(PsychiatristSummaryCallback(this, continuation))
            } catch (e: Exception) {
                LogHelper.e(logTag, "exception in my therapist response", e)
                // This runs when getting the API or enqueueing throws, so the callback never
                // fires. The isActive check skips a continuation that was already cancelled.
                if (continuation.isActive) continuation.resume(null)
            }
        } ?: return null

    // model stays null unless the key holds a real value.
    var model: ObriTraModel? = null
    if (jsonObject.has("psychiatrist")) {
        val therapist = jsonObject.optString("psychiatrist", "")
        // optString turns a JSON null into the string "null", so this check keeps getJSONObject
        // from running on a null or blank value.
        if (therapist != null && !therapist.isBlank() && jsonObject.getString("psychiatrist") != "null") {
            model = ObriTraModel()
            val therapistObject = jsonObject.getJSONObject("psychiatrist")
            Utils.parseTherapistObject(model, therapistObject)
            SessionManager.getInstance().setStringValue("mypsychiatrist", model.id.toString())
        }
    }
    return model
}
