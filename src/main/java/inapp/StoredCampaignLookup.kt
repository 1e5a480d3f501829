package inapp

import app.inapp.support.InAppHelper
import app.security.EncryptionPreferenceRegistry
import app.widget.CachedCampaign
import inapp.filecache.InAppRepository
import org.json.JSONArray

/**
 * The stored campaign [campaignId] out of the campaigns as last synced (a JSON array of campaign
 * payloads under [InAppRepository.CAMPAIGNS_KEY]); null when it is not stored or cannot be read.
 */
fun InAppRepository.getCampaign(campaignId: String): CachedCampaign? {
    val stored = EncryptionPreferenceRegistry.getPreferences(sdkInstance, context)
        .getString(InAppRepository.CAMPAIGNS_KEY, null) ?: return null
    return try {
        val campaigns = JSONArray(stored)
        for (i in 0 until campaigns.length()) {
            val payload = campaigns.getJSONObject(i)
            if (payload.optString("campaign_id") == campaignId) {
                return InAppHelper.parseCampaignEntity(payload)
            }
        }
        null
    } catch (e: Exception) {
        sdkInstance.logger.log(1, e) { "$tag getCampaign() : " }
        null
    }
}

/** The stored campaign [campaignId] with its show state; null when it is not stored. */
fun InAppRepository.getCampaignById(campaignId: String): app.campaign.CampaignState? =
    getCampaign(campaignId)?.let { InAppHelper.toCampaignModel(it) }
