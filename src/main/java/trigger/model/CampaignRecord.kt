package trigger.model

import app.trigger.PathNode
import campaignmodules.Module

/**
 * A synced trigger campaign as the evaluator stores it: the [module] it belongs to, its event
 * [path], when the server last changed it ([updatedAt]), when its primary event happened
 * ([primaryEventTime], -1 before that), how long the secondary events may take afterwards
 * ([waitPeriod] in ms, -1 without a limit), the evaluation job scheduled for it ([jobId], -1 for
 * none) and the last event evaluated against it.
 */
class CampaignRecord(
    val module: Module,
    val campaignId: String,
    var updatedAt: Long,
    val path: Set<PathNode>,
    var primaryEventTime: Long,
    val waitPeriod: Long,
    var jobId: Int,
    var lastEvent: Any?,
) {
    override fun toString(): String =
        "CampaignRecord(module=$module, campaignId='$campaignId', updatedAt=$updatedAt, path=$path, " +
            "primaryEventTime=$primaryEventTime, waitPeriod=$waitPeriod, jobId=$jobId, lastEvent=$lastEvent)"
}
