package inapp.filecache

import android.content.Context
import app.security.EncryptionPreferenceRegistry
import core.model.SdkInstance
import org.json.JSONObject

/**
 * The stored in-app data of one SDK instance, kept in the instance's preferences: the campaigns
 * as last synced, their delivery statistics and the test in-app session. Whether in-apps may show
 * at all follows the remote config and the saved feature status.
 */
class InAppRepository(val context: Context, val sdkInstance: SdkInstance) {

    val tag = "InApp_8.7.1_InAppRepository"

    private val preferences get() = EncryptionPreferenceRegistry.getPreferences(sdkInstance, context)

    /** Whether the app is enabled in the remote config and the SDK in the saved feature status. */
    fun isInAppEnabled(): Boolean {
        if (!sdkInstance.remoteConfig.isAppEnabled) return false
        val status = preferences.getString(FEATURE_STATUS_KEY, null)
        if (status.isNullOrEmpty()) return true
        return try {
            JSONObject(status).optBoolean("isSdkEnabled", true)
        } catch (e: Exception) {
            true
        }
    }

    /** Deletes the stored campaigns and the time of the last sync. */
    fun clearData() {
        sdkInstance.logger.log { "$tag clearData() : " }
        preferences.remove(CAMPAIGNS_KEY)
        preferences.remove(LAST_SYNC_KEY)
    }

    /** Deletes the test in-app session. */
    fun clearSessionData() {
        preferences.remove(TEST_SESSION_KEY)
    }

    /** Deletes the delivery statistics not yet reported. */
    fun clearStats() {
        sdkInstance.logger.log { "$tag clearStats() : " }
        preferences.remove(STATS_KEY)
    }

    /**
     * The JSON of the stored campaign [campaignId] out of the campaigns as last synced (a JSON
     * array under [CAMPAIGNS_KEY]); null when it is not stored or the stored array cannot be read.
     */
    fun getCampaignJson(campaignId: String): JSONObject? {
        val stored = preferences.getString(CAMPAIGNS_KEY, null) ?: return null
        return try {
            val campaigns = org.json.JSONArray(stored)
            (0 until campaigns.length())
                .map { campaigns.getJSONObject(it) }
                .firstOrNull { it.optString("campaign_id") == campaignId }
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "$tag getCampaignJson() : " }
            null
        }
    }

    companion object {
        const val FEATURE_STATUS_KEY = "feature_status"
        const val CAMPAIGNS_KEY = "inapp_campaigns"
        const val LAST_SYNC_KEY = "inapp_last_sync_time"
        const val TEST_SESSION_KEY = "inapp_test_session"
        const val STATS_KEY = "inapp_stats"
    }
}
