package campaign

import android.os.Bundle

/**
 * A push campaign as received: its id, the campaign and template names it was sent with, the raw
 * key-value bundle of the push, and how it is to be displayed. The push display checks and the
 * optional rich-template module read it.
 */
class CampaignPayload(
    val campaignId: String,
    val campaignContext: CampaignContext,
    /** The push's key-value pairs as received (moe_re_notify and the like). */
    val metaData: Bundle,
    val displayConfig: DisplayConfig,
) {
    /** The names the campaign was sent with; a blank name makes the payload invalid for display. */
    class CampaignContext(val campaignName: String, val templateName: String)

    /** How the push is shown; only nudge campaigns are offered to the rich-template module. */
    class DisplayConfig(val isNudgeCampaign: Boolean)
}
