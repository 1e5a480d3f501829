package app.providerdashboard

import com.dorrino.b2b.persistence.LocationPersistence
import app.di.ServiceLocator
import app.network.api.ProviderApi
import app.network.api.TeleconsultationApi
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.network.model.TeleAssignedToolsResponseModel
import com.dorrino.b2b.network.model.TeleCompletedSessionResponse
import com.dorrino.b2b.network.model.TeleFeedbackResponse
import com.dorrino.b2b.network.model.TreatmentPlanResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The view models of the tele-consultation screens read their server data through this one. */
typealias ProviderDashboardViewModelRepository = ProviderDashboardRepository

/**
 * The user's providers, sessions, tools and feedback from the tele-consultation API. Every call
 * answers null (or false) when the request fails or the server answers with an error.
 */
class ProviderDashboardRepository {

    val logTag: String = LogHelper.makeLogTag("ProviderDashboardRepository")

    /**
     * The user's therapist from `mytherapistsummary`, its id kept under "myTherapist"; null when
     * none is assigned.
     */
    suspend fun getTherapists(): ObriTraModel? {
        val jsonObject = therapistSummary() ?: return null
        return summaryProvider(jsonObject, "therapist", "myTherapist")
    }

    /** The `mytherapistsummary` answer; null when it could not be read. */
    private suspend fun therapistSummary(): JSONObject? = suspendCancellableCoroutine { continuation ->
        try {
            ServiceLocator.get(ProviderApi::class.java)
                .getRecentProvider("https://api.app.example/v1/mytherapistsummary", true)
                .enqueue(TherapistSummaryCallback(this, continuation))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in my therapist response", e)
            if (continuation.isActive) continuation.resume(null)
        }
    }

    /** The user's psychiatrist; see [fetchPsychiatrist]. */
    suspend fun fetchProviderData(): ObriTraModel? = fetchPsychiatrist()

    /**
     * The user's therapist and couple therapist from `mytherapistsummary` (its "therapist" and
     * "couple_therapist" entries), their ids kept under "myTherapist" and "my_couple_therapist";
     * each half is null when that provider is not assigned, the whole null when the summary could
     * not be read.
     */
    suspend fun getTherapistPackage(): Pair<ObriTraModel?, ObriTraModel?>? {
        val jsonObject = therapistSummary() ?: return null
        return Pair(
            summaryProvider(jsonObject, "therapist", "myTherapist"),
            summaryProvider(jsonObject, "couple_therapist", "my_couple_therapist")
        )
    }

    /** The provider under [key] of a summary, its id stored under [sessionKey]; null when absent. */
    private fun summaryProvider(jsonObject: JSONObject, key: String, sessionKey: String): ObriTraModel? {
        if (!jsonObject.has(key) || jsonObject.optString(key, "").isBlank() || jsonObject.getString(key) == "null") return null
        val model = ObriTraModel()
        Utils.parseTherapistObject(model, jsonObject.getJSONObject(key))
        SessionManager.getInstance().setStringValue(sessionKey, model.id.toString())
        return model
    }

    /** The user's psychiatrist, as the dashboard's provider check reads it; see [fetchPsychiatrist]. */
    suspend fun getPsychiatristPackage(): ObriTraModel? = fetchPsychiatrist()

    suspend fun getAssignedTools(): TeleAssignedToolsResponseModel? = suspendCoroutine { continuation ->
        try {
            ServiceLocator.get(ProviderApi::class.java)
                .getAssignedTools("https://api.care.example/v1/customers/assigned_tools", 1, 20)
                .enqueue(AssignedToolsCallback(this, continuation))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            continuation.resume(null)
        }
    }

    suspend fun getCompletedSessions(page: Int, limit: Int, status: String): TeleCompletedSessionResponse? =
        suspendCoroutine { continuation ->
            try {
                ServiceLocator.get(TeleconsultationApi::class.java)
                    .getCompletedSessions("https://api.care.example/v1/customer_sessions", page, limit, status)
                    .enqueue(CompletedSessionCallback(this, continuation))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                continuation.resume(null)
            }
        }

    /** The user's treatment plans; null when the call fails or the server answers with an error. */
    suspend fun getTreatmentPlan(): TreatmentPlanResponse? = suspendCoroutine { continuation ->
        try {
            ServiceLocator.get(TeleconsultationApi::class.java)
                .getTreatmentPlan("https://api.wellness.example/v1/customers/treatment_plans")
                .enqueue(TreatmentPlanCallback(this, continuation))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            continuation.resume(null)
        }
    }

    suspend fun getFeedbackData(): TeleFeedbackResponse? = suspendCoroutine { continuation ->
        try {
            ServiceLocator.get(TeleconsultationApi::class.java)
                .getTeleFeedback("https://api.care.example/v1/customers/session_feedback")
                .enqueue(FeedbackCallback(continuation))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            continuation.resume(null)
        }
    }

    /** Sends [type] to [url]; true once the server has answered, false when the call failed. */
    suspend fun postFeedbackType(url: String, type: String): Boolean = suspendCoroutine { continuation ->
        try {
            val body = JSONObject().put("type", type).toString().toRequestBody("application/json".toMediaType())
            ServiceLocator.get(TeleconsultationApi::class.java)
                .updateTeleBody(url, body)
                .enqueue(BooleanResponseCallback(continuation))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            continuation.resume(false)
        }
    }

    /** Whether tele sessions are offered in the user's country. */
    fun getTeleAvailability(): Boolean = LocationPersistence.allowTeleForCurrentCountry()

    /**
     * How many reports, prescriptions and treatment plans the user has not opened yet; null when
     * the call fails or the server answers with an error.
     */
    suspend fun getDocumentsCount(): com.dorrino.b2b.network.model.UnreadDocumentsCountResponse? = suspendCoroutine { continuation ->
        try {
            ServiceLocator.get(TeleconsultationApi::class.java)
                .getUnreadDocumentsCount("https://api.care.example/v1/customers/unread_documents_count")
                .enqueue(object : retrofit2.Callback<com.dorrino.b2b.network.model.UnreadDocumentsCountResponse> {
                    override fun onResponse(
                        call: retrofit2.Call<com.dorrino.b2b.network.model.UnreadDocumentsCountResponse>,
                        response: retrofit2.Response<com.dorrino.b2b.network.model.UnreadDocumentsCountResponse>
                    ) {
                        continuation.resume(if (response.isSuccessful) response.body() else null)
                    }

                    override fun onFailure(call: retrofit2.Call<com.dorrino.b2b.network.model.UnreadDocumentsCountResponse>, t: Throwable) {
                        LogHelper.e(logTag, t)
                        continuation.resume(null)
                    }
                })
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            continuation.resume(null)
        }
    }
}
