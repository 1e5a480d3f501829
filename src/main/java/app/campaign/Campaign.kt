package app.campaign

import app.campaigntype.SubCampaignType
import app.session.InAppType
import rc.PositionConfig

/**
 * One in-app campaign as the server describes it (the stored payload): its id and name, expiry
 * and last update (epoch seconds), display and delivery settings, template, the trigger of a
 * triggered campaign ([payload], null for others), its context, type, supported orientations,
 * sub type, position of a nudge and whether it is a test campaign.
 */
data class Campaign(
    val id: String,
    val name: String,
    val expirySeconds: Long,
    val updatedTime: Long,
    val display: DisplaySettings,
    val templateType: String,
    val delivery: DeliverySettings,
    val payload: CampaignPayload?,
    val campaignContext: CampaignContext?,
    val inAppType: InAppType?,
    val orientations: Set<String>,
    val subType: SubCampaignType,
    val position: PositionConfig?,
    val isTestCampaign: Boolean,
) {
    /** The campaign id under the name the evaluator's log lines use. */
    val campaignId: String get() = id
}
