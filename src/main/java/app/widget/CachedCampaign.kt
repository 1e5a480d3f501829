package app.widget

import app.campaign.CampaignShowState

/**
 * One in-app campaign as the local cache stores it: the row id (-1 before it is stored), the
 * campaign's id, category ("smart" or "general"), status, template type, what the device did with
 * it, its delivery priority, last update, expiry and creation times (epoch seconds) and the
 * campaign's full JSON payload.
 */
data class CachedCampaign(
    var id: Long,
    val campaignId: String,
    val category: String,
    val status: String,
    val templateType: String,
    var state: CampaignShowState,
    val priority: Long,
    val lastUpdatedTime: Long,
    val expiry: Long,
    val createdTime: Long,
    val payload: String,
)
