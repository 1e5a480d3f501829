package inapp

import android.content.Context
import app.campaign.CampaignContext
import app.sdk.EligibleCampaign
import app.session.InAppType
import app.widget.CampaignPayload
import app.widget.HtmlCampaignPayload
import campaign.Campaign
import core.model.SdkInstance
import org.json.JSONObject

/**
 * Picks the in-app campaign to show for one SDK instance and gets its payload: the step between
 * the cached campaigns (general, position or triggered ones) and the controller that shows them.
 */
class InAppHandler(val context: Context, val sdkInstance: SdkInstance) {

    private val tag = "InApp_8.7.1_InAppHandler"

    /** The controller of the instance, which displays the campaign picked here. */
    val controller: InAppController get() = CampaignCacheAccessor.getController(sdkInstance)

    /**
     * The campaign to show out of [campaigns]: campaigns already scheduled with a display delay
     * are left out, the rest are taken by delivery priority (highest first, the given order among
     * equal ones) and the first one that may show now over the current activity is returned;
     * null when none may.
     */
    fun selectCampaign(campaigns: List<Campaign>): Campaign? {
        val scheduled = controller.scheduledCampaigns.keys
        sdkInstance.logger.log { "$tag selectCampaign() : Exclude already scheduled delay in-app campaigns with campaignIds=$scheduled" }
        val cache = CampaignCacheAccessor.getCache(sdkInstance)
        val activityName = InAppModuleManager.getCurrentActivityName()
        val selected = campaigns
            .filter { it.meta.campaignId !in scheduled }
            .sortedByDescending { it.meta.delivery.priority }
            .firstOrNull { isEligible(it, cache, activityName) }
        sdkInstance.logger.log { "$tag selectCampaign() : Suitable campaign found: ${selected?.meta?.campaignId}" }
        return selected
    }

    /**
     * Whether [campaign] may show now over the activity named [activityName]: it is not being
     * shown already, its screen and contexts match, it has not reached its show count and the
     * minimum delay since its last show (last show time in milliseconds, as the shown task stores
     * it; the delay in seconds) has passed.
     */
    fun isEligible(campaign: Campaign, cache: InAppCache, activityName: String?): Boolean {
        val meta = campaign.meta
        val campaignId = meta.campaignId
        if (cache.processingCampaigns.contains(campaignId)) {
            sdkInstance.logger.log { "$tag isEligible() : Cannot show campaign: $campaignId reason: already being processed" }
            return false
        }
        val rules = meta.display.rules
        if (rules.screenName != null && rules.screenName != activityName) {
            sdkInstance.logger.log { "$tag isEligible() : Cannot show campaign: $campaignId reason: screen $activityName is not ${rules.screenName}" }
            return false
        }
        if (rules.contexts.isNotEmpty() && rules.contexts.intersect(cache.inAppContext).isEmpty()) {
            sdkInstance.logger.log { "$tag isEligible() : Cannot show campaign: $campaignId reason: invalid current context" }
            return false
        }
        val frequency = meta.delivery.frequency
        val state = campaign.state
        if (frequency.count > 0 && state.showCount >= frequency.count) {
            sdkInstance.logger.log { "$tag isEligible() : Cannot show campaign: $campaignId reason: already shown max times" }
            return false
        }
        if (state.lastShowTime + frequency.delay * 1000L > System.currentTimeMillis()) {
            sdkInstance.logger.log { "$tag isEligible() : Cannot show campaign: $campaignId reason: minimum delay between same campaign" }
            return false
        }
        sdkInstance.logger.log { "$tag isEligible() : Minimum delay between same campaign check passed." }
        return true
    }

    /**
     * The payload of [campaign], read from its stored JSON; [triggerMeta] is the event that
     * triggered it, null for a campaign that is not triggered. HTML campaigns carry their page
     * under "payload"; null when the campaign is not stored, has no page, or is a native campaign
     * (the module has no parser for native payloads yet).
     */
    fun fetchPayload(campaign: Campaign, triggerMeta: EligibleCampaign?): CampaignPayload? {
        val meta = campaign.meta
        sdkInstance.logger.log { "$tag fetchPayload() : ${meta.campaignId}, trigger: $triggerMeta" }
        return try {
            val json = CampaignCacheAccessor.getRepository(sdkInstance, context).getCampaignJson(meta.campaignId)
            if (json == null) {
                sdkInstance.logger.log { "$tag fetchPayload() : ${meta.campaignId} is not stored" }
                return null
            }
            if (meta.inAppType != InAppType.HTML) {
                sdkInstance.logger.log { "$tag fetchPayload() : no payload parser for ${meta.inAppType} campaign ${meta.campaignId}" }
                return null
            }
            val page = json.optString("payload")
            if (page.isEmpty()) {
                sdkInstance.logger.log { "$tag fetchPayload() : ${meta.campaignId} has no payload" }
                return null
            }
            val campaignContext = meta.campaignContext
                ?: CampaignContext(meta.campaignId, JSONObject(), HashMap<String, Any>())
            HtmlCampaignPayload(
                meta.campaignId,
                meta.name,
                campaignContext,
                LinkedHashSet(meta.orientations),
                meta.templateType,
                page,
            )
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag fetchPayload() : " }
            null
        }
    }
}
