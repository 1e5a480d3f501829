/*
 * Keeps no campaign state of its own: the only state it touches is the isMatched flag of the nodes
 * passed to resetNodes, and the calls can come in any order. Every other member returns a lambda
 * that builds one log line. The text, including any interpolated trigger point or event, is built
 * only when the SDK logger invokes the lambda. The lines are grouped by the step of the walk they
 * describe: evaluateCampaign, evaluatePrimaryEvent, startPath and evaluateSecondaryEvent.
 */
package inapp.trigger

import app.trigger.PathNode
import app.trigger.TriggerPoint
import core.model.SdkInstance
import events.TriggerEvent

/**
 * Walks a triggered campaign's event path for CampaignHandler: it holds the event [evaluator],
 * resets the match state of nodes, and gives the log lines of each step of the walk (each as a
 * message function for the SDK logger).
 */
class NodePathEvaluator(val sdkInstance: SdkInstance) {

    /**
     * The same prefix string as PathValidator's tag, so log lines from both classes carry one
     * evaluator tag.
     */
    private val tag = "TriggerEvaluator_1.3.2_Evaluator"

    /**
     * EventEvaluator has no fields, so this one instance serves every event and every campaign
     * walked through this object.
     */
    val evaluator = EventEvaluator()

    /** Clears the match of [nodes] and of every node below them, so their path starts over. */
    fun resetNodes(nodes: Collection<PathNode>) {
        // A breadth-first walk that uses the deque as a queue, so each node's children are handled
        // after it. For example, primary P with children S1 and S2, where S1 has child S3, is
        // reset in the order P, S1, S2, S3. Empty input leaves the loop at once.
        val pending = ArrayDeque(nodes)
        while (pending.isNotEmpty()) {
            val node = pending.removeFirst()
            node.isMatched = false
            pending.addAll(node.children)
        }
    }

    fun campaignHandler(triggerPoint: TriggerPoint): () -> String =
        { "$tag evaluateCampaign() : evaluating path, triggerPoint = $triggerPoint" }

    fun primaryNodeFound(): () -> String = { "$tag evaluateCampaign() : primary node found" }

    fun primaryNodeNotMatched(): () -> String = { "$tag evaluateCampaign() : primary node not matched" }

    fun primaryNodeMatched(): () -> String = { "$tag evaluateCampaign() : primary node matched" }

    fun persistPrimaryAuthorities(): () -> String =
        { "$tag evaluateCampaign() : primary node has no next node, path completed" }

    fun secondaryPathNotStarted(): () -> String = { "$tag evaluateCampaign() : secondary node found" }

    fun hasNotExecutedNodeFound(): () -> String = { "$tag evaluateCampaign() : has not executed node found" }

    fun hasNotExecutedNodeMatched(): () -> String =
        { "$tag evaluateCampaign() : has not executed node matched, path broken" }

    fun scheduledJobNodeFound(): () -> String =
        { "$tag evaluateCampaign() : has not executed node evaluated from the scheduled job" }

    fun hasNotExecutedPathCompleted(): () -> String =
        { "$tag evaluateCampaign() : has not executed node has no next node, path completed" }

    fun hasExecutedNodeFound(): () -> String = { "$tag evaluateCampaign() : has executed node found" }

    fun hasExecutedNodeNotMatched(): () -> String = { "$tag evaluateCampaign() : has executed node not matched" }

    fun hasExecutedNodeMatched(): () -> String = { "$tag evaluateCampaign() : has executed node matched" }

    fun multipleSecondaryAuthoritiesPresent(): () -> String =
        { "$tag evaluateCampaign() : has executed node has no next node, path completed" }

    fun unexpectedPrimaryNode(): () -> String = { "$tag evaluateCampaign() : no completed path found" }

    fun primaryEventEvaluation(event: TriggerEvent): () -> String =
        { "$tag evaluatePrimaryEvent() : evaluating primary nodes for event $event" }

    fun matchedPrimaryNode(): () -> String = { "$tag evaluatePrimaryEvent() : primary node matched" }

    fun start(event: TriggerEvent): () -> String =
        { "$tag startPath() : restarting path with event $event" }

    fun singlePrimaryAuthorityPresent(): () -> String =
        { "$tag startPath() : primary node does not match the event, resetting it" }

    fun hasNotExecutedSearchStart(): () -> String =
        { "$tag startPath() : searching the path for a has not executed node" }

    fun noHasNotExecutedNode(): () -> String = { "$tag startPath() : no has not executed node in the path" }

    fun hasNotExecutedNodeScheduled(): () -> String =
        { "$tag startPath() : has not executed node found, scheduling evaluation" }

    fun emptyPathFound(): () -> String = { "$tag startPath() : path is empty" }

    fun secondaryEventEvaluation(event: TriggerEvent): () -> String =
        { "$tag evaluateSecondaryEvent() : evaluating secondary nodes for event $event" }

    fun noNodesPresent(): () -> String = { "$tag evaluateSecondaryEvent() : path has no nodes" }

    fun secondaryNodeMatched(): () -> String = { "$tag evaluateSecondaryEvent() : secondary node matched" }

    fun secondaryNodeTraversed(): () -> String =
        { "$tag evaluateSecondaryEvent() : secondary node traversed" }

    fun primaryNodeSkipped(): () -> String =
        { "$tag evaluateSecondaryEvent() : primary node not matched, skipping its path" }

    fun primaryNodeTraversed(): () -> String = { "$tag evaluateSecondaryEvent() : primary node traversed" }

    /**
     * isMatched is captured when this function is called, so the line shows that value even if the
     * logger runs the lambda later.
     */
    fun secondaryPathResult(isMatched: Boolean): () -> String =
        { "$tag evaluateSecondaryEvent() : secondary node matched for the event: $isMatched" }
}
