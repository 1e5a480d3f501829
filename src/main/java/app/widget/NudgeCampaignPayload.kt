package app.widget

import app.campaign.CampaignContext
import app.session.InAppType

/**
 * A nudge: an in-app campaign drawn natively in a container laid over part of the screen.
 * [styleHolder] is its outermost container, whose style is a [NudgeStyleHolder].
 */
class NudgeCampaignPayload(
    campaignId: String,
    campaignName: String,
    campaignContext: CampaignContext,
    supportedOrientations: LinkedHashSet<String>,
    templateType: String,
    val styleHolder: PrimaryContainer,
) : CampaignPayload(campaignId, campaignName, campaignContext, supportedOrientations, InAppType.NATIVE, templateType)
