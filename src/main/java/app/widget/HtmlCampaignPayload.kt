package app.widget

import app.campaign.CampaignContext
import app.session.InAppType

/** An in-app campaign drawn as an HTML page: [htmlPayload] is the page. */
class HtmlCampaignPayload(
    campaignId: String,
    campaignName: String,
    campaignContext: CampaignContext,
    supportedOrientations: LinkedHashSet<String>,
    templateType: String,
    val htmlPayload: String
) : CampaignPayload(campaignId, campaignName, campaignContext, supportedOrientations, InAppType.HTML, templateType)
