/*
 * Builds the shared in-app config from a campaign payload, copying its id, name, orientations,
 * types and context. The container id comes from ActivityUtils and primaryContainer is left null.
 * The whole payload is kept, and toString prints it before the base fields.
 */
package inapp2

import app.widget.CampaignPayload
import inapp.ActivityUtils

internal class HtmlInAppConfigMeta(val campaignPayload: CampaignPayload, instanceId: String?) : InAppConfigMeta(instanceId = instanceId, campaignId = campaignPayload.campaignId, containerId = ActivityUtils.getContainerId(campaignPayload), supportedOrientations = campaignPayload.supportedOrientations, inAppType = campaignPayload.inAppType, templateType = campaignPayload.templateType, campaignName = campaignPayload.campaignName, campaignContext = campaignPayload.campaignContext, primaryContainer = null) {
    override fun toString(): String {
        return "HtmlInAppConfigMeta(campaignPayload=$campaignPayload, ${super.toString()})"
    }
}
