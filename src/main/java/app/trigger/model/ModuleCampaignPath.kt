package app.trigger.model

import campaignmodules.Module

/**
 * A triggered campaign's path as the trigger evaluator works with it: the module the campaign
 * belongs to, when the path was saved ([timestamp]), the events that start it, when the campaign
 * expires, and the campaign's state, synced flag and type as they were stored with it.
 */
data class ModuleCampaignPath(
    val module: Module,
    val campaignId: String,
    val timestamp: Long,
    val triggerStartEvents: Set<CampaignEvent>,
    val campaignExpiryTime: Long,
    val campaignState: String,
    val syncedList: Boolean,
    val campaignType: String,
)
