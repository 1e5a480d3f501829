/*
 * Holds campaign metadata in read-only properties and is open so the HTML and nudge configs can
 * extend it. Only instanceId and primaryContainer may be null. Subclasses prefix their own fields
 * to this toString output.
 */
package inapp2

import app.session.InAppType
import app.widget.PrimaryContainer
import app.campaign.CampaignContext

internal open class InAppConfigMeta(val instanceId: String?, val campaignId: String, val containerId: Int, val supportedOrientations : LinkedHashSet<String>, val inAppType: InAppType, val templateType: String, val campaignName: String, val campaignContext : CampaignContext, val primaryContainer: PrimaryContainer?) {
    override fun toString(): String {
        return "InAppConfigMeta(instanceId=$instanceId, campaignId=$campaignId, containerId=$containerId, supportedOrientations=$supportedOrientations, inAppType=$inAppType, templateType=$templateType, campaignName=$campaignName, campaignContext=$campaignContext, primaryContainer=$primaryContainer)"
    }
}
