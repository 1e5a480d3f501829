package inapp.trigger

import app.trigger.Campaign
import app.trigger.NodeStatus
import app.trigger.PathNode
import app.trigger.TriggerPoint
import core.model.SdkInstance

/**
 * Checks a campaign's path before it is walked (CampaignHandler): whether the time allowed for the
 * secondary events has run out, and the log lines of that check.
 */
class PathValidator(val sdkInstance: SdkInstance) {

    private val tag = "TriggerEvaluator_1.3.2_Evaluator"

    /**
     * A started path expires once [Campaign.duration] has passed since its primary event. A path
     * that waits for an event not to happen (a has-not-executed node) is completed by the
     * evaluation scheduled at that time, so it does not expire this way.
     */
    fun isSecondaryPathExpired(campaign: Campaign): Boolean {
        if (campaign.pathStartTime == -1L) {
            return false
        }
        if (hasNotExecutedNode(campaign.nodes)) {
            return false
        }
        return System.currentTimeMillis() > campaign.pathStartTime + campaign.duration
    }

    private fun hasNotExecutedNode(nodes: Collection<PathNode>): Boolean {
        val pending = ArrayDeque(nodes)
        while (pending.isNotEmpty()) {
            val node = pending.removeFirst()
            if (node.status == NodeStatus.HAS_NOT_EXECUTED) {
                return true
            }
            pending.addAll(node.children)
        }
        return false
    }

    fun campaignHandler(triggerPoint: TriggerPoint, campaign: Campaign): () -> String =
        { "$tag evaluateCampaign() : triggerPoint = $triggerPoint, campaign = $campaign" }

    fun status(): () -> String = { "$tag evaluateCampaign() : campaign expired" }

    fun persistIncompleteAuthority(): () -> String = { "$tag evaluateCampaign() : secondary path expired" }

    fun pathCompleted(): () -> String = { "$tag evaluateCampaign() : path completed" }

    fun existingIncompleteAuthority(): () -> String = { "$tag evaluateCampaign() : path not completed" }
}
