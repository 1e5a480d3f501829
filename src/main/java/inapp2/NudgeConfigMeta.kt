/*
 * Extends the shared in-app config with a PositionConfig, forwarding every other constructor
 * argument unchanged to the base class. Unlike the HTML config, it takes the container id and
 * primary container from the caller. Its toString puts the position before the inherited fields.
 */
package inapp2

import app.session.InAppType
import app.widget.PrimaryContainer
import app.campaign.CampaignContext
import rc.PositionConfig

internal class NudgeConfigMeta(
    instanceId: String?,
    campaignId: String,
    containerId: Int,
    supportedOrientations: LinkedHashSet<String>,
    val position: PositionConfig,
    inAppType: InAppType,
    templateType: String,
    campaignName: String,
    campaignContext: CampaignContext,
    primaryContainer: PrimaryContainer?
) : InAppConfigMeta(
    instanceId = instanceId,
    campaignId = campaignId,
    containerId = containerId,
    supportedOrientations = supportedOrientations,
    inAppType = inAppType,
    templateType = templateType,
    campaignName = campaignName,
    campaignContext = campaignContext,
    primaryContainer = primaryContainer
) {
    override fun toString(): String {
        return "NudgeConfigMeta(position=$position, ${super.toString()})"
    }
}
