package app.widget

import app.campaign.CampaignContext
import app.session.InAppType

/**
 * An in-app campaign as parsed from the server: its id and name, the context it was sent with,
 * the orientations it may show in, whether it is drawn natively or as HTML, and its template.
 */
open class CampaignPayload(
    val campaignId: String,
    val campaignName: String,
    val campaignContext: CampaignContext,
    val supportedOrientations: LinkedHashSet<String>,
    val inAppType: InAppType,
    val templateType: String
)
