package app.listeners6

import app.binding.SessionStore
import app.campaign.UserSession
import app.logger.AnalyticsInstance
import app.repository.LocalRepositoryImpl
import core.model.SdkInstance
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The storage side of one SDK instance (InstanceRegistry keeps one per instance id): its session store,
 * its local repository, and the user session saved in the repository's preferences under "user_session",
 * which StorageHandler reads back when it is created.
 */
class AuthorityDatabase(
    val sessionStore: SessionStore,
    val localRepository: LocalRepositoryImpl,
    val sdkInstance: SdkInstance,
) {

    /** Saves a session of the analytics handler (StorageHandler.createSession). */
    fun saveSession(session: UserSession) {
        val json = sessionJson(session.sessionId, session.startTime, session.lastInteraction)
        session.source?.let { params ->
            val source = JSONObject()
            params.source?.let { source.put("source", it) }
            params.medium?.let { source.put("medium", it) }
            params.campaignName?.let { source.put("campaign_name", it) }
            params.campaignId?.let { source.put("campaign_id", it) }
            params.sourceUrl?.let { source.put("source_url", it) }
            params.content?.let { source.put("content", it) }
            params.term?.let { source.put("term", it) }
            if (params.extras.isNotEmpty()) source.put("extras", JSONObject(params.extras as Map<*, *>))
            json.put("source", source)
        }
        writeSession(json.toString())
    }

    /** Saves the session as it stands when the app exits; its last interaction is the exit time. */
    fun storeSession(session: AnalyticsInstance.UserSession) {
        writeSession(sessionJson(session.sessionId, formatTime(session.startTime), session.lastInteractionTime).toString())
    }

    /** Drops the saved session, so the next start begins a new one. */
    fun clearSession() {
        writeSession("")
    }

    /**
     * Whether the SDK is enabled for this instance: the "isSdkEnabled" flag of the feature status saved
     * under "feature_status" (InAppParser.updateFeatureStatus). Enabled until a status says otherwise.
     */
    fun isEnabled(): Boolean {
        val status = localRepository.preferenceStore.preferences.getString(FEATURE_STATUS_KEY, null)
        if (status.isNullOrEmpty()) return true
        return try {
            JSONObject(status).optBoolean("isSdkEnabled", true)
        } catch (e: Exception) {
            true
        }
    }

    private fun sessionJson(sessionId: String, startTime: String, lastInteraction: Long): JSONObject =
        JSONObject()
            .put("session_id", sessionId)
            .put("start_time", startTime)
            .put("last_interaction_time", lastInteraction)

    private fun writeSession(value: String) {
        localRepository.preferenceStore.preferences.putString(SESSION_KEY, value)
    }

    private fun formatTime(millis: Long): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(millis))
    }

    companion object {
        /** The preference StorageHandler reads the saved session from. */
        const val SESSION_KEY = "user_session"

        /** The preference the SDK's enabled state is saved under. */
        const val FEATURE_STATUS_KEY = "feature_status"
    }
}
