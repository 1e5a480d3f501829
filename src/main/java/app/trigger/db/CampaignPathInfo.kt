package app.trigger.db

import campaignmodules.Module

/**
 * One stored row of a triggered campaign's path: [campaignPath] is the path's start events as JSON
 * text (TriggerSerializer writes and reads it); the other fields are kept as they are.
 */
data class CampaignPathInfo(
    val campaignId: String,
    val module: Module,
    val campaignPath: String,
    val campaignExpiryTime: Long,
    val timestamp: Long,
    val campaignState: String,
    val syncedList: Boolean,
    val campaignType: String,
)
