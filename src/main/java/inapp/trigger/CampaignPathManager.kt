package inapp.trigger

import app.trigger.NodeStatus
import app.trigger.NodeType
import app.trigger.PathNode
import core.model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject

/**
 * Follows the event paths of trigger campaigns and marks the primary nodes an event matches; builds
 * a campaign's path from its trigger JSON.
 */
class CampaignPathManager(private val sdkInstance: SdkInstance) {

    private val tag = "TriggerEvaluator_1.3.2_CampaignPathManager"

    /**
     * The event path of a campaign's [trigger] ("primary_condition" and the optional
     * "secondary_condition", each with "included_filters": a "filter_operator" and the "filters",
     * one per event with its "action_name" and "attributes"): one primary node per primary filter,
     * each followed by the secondary nodes. Secondary filters joined by "or" are alternatives
     * (siblings), otherwise they follow one another, each needed in turn. A secondary filter with
     * "executed": false waits for its event not to happen. Empty when there is no primary filter.
     */
    fun buildPath(trigger: JSONObject): Set<PathNode> {
        val primaryFilters = trigger.optJSONObject("primary_condition")
            ?.optJSONObject("included_filters")
            ?: return emptySet()
        val primaryNodes = buildPrimaryTriggeredCondition(primaryFilters.optJSONArray("filters") ?: JSONArray())
        val secondaryFilters = trigger.optJSONObject("secondary_condition")?.optJSONObject("included_filters")
        if (secondaryFilters != null) {
            val isAlternative = secondaryFilters.optString("filter_operator").equals("or", ignoreCase = true)
            val filters = secondaryFilters.optJSONArray("filters") ?: JSONArray()
            // Each primary node gets its own copy of the secondary nodes, as their matched state
            // belongs to the path the primary started.
            for (primary in primaryNodes) {
                primary.children.addAll(buildSecondaryTriggeredCondition(filters, isAlternative))
            }
        }
        return primaryNodes
    }

    /** One primary node per filter of [filters]. */
    fun buildPrimaryTriggeredCondition(filters: JSONArray): MutableSet<PathNode> {
        sdkInstance.logger.log { "$tag buildPrimaryTriggeredCondition() : filters = $filters" }
        val nodes = linkedSetOf<PathNode>()
        for (index in 0 until filters.length()) {
            val filter = filters.optJSONObject(index) ?: continue
            nodes.add(
                PathNode(
                    filter.getString("action_name"),
                    filter.optJSONObject("attributes") ?: JSONObject(),
                    NodeType.PRIMARY,
                    NodeStatus.HAS_EXECUTED,
                )
            )
        }
        return nodes
    }

    /**
     * The secondary nodes of [filters]: side by side when [isAlternative], else as a chain (the
     * first node followed by the second and so on); the returned set holds the top nodes.
     */
    fun buildSecondaryTriggeredCondition(filters: JSONArray, isAlternative: Boolean): Set<PathNode> {
        sdkInstance.logger.log { "$tag buildSecondaryTriggeredCondition() : filters = $filters" }
        val top = linkedSetOf<PathNode>()
        var last: PathNode? = null
        for (index in 0 until filters.length()) {
            val filter = filters.optJSONObject(index) ?: continue
            val node = PathNode(
                filter.getString("action_name"),
                filter.optJSONObject("attributes") ?: JSONObject(),
                NodeType.SECONDARY,
                if (filter.optBoolean("executed", true)) NodeStatus.HAS_EXECUTED else NodeStatus.HAS_NOT_EXECUTED,
            )
            val previous = last
            if (isAlternative || previous == null) {
                top.add(node)
            } else {
                previous.children.add(node)
            }
            last = node
        }
        return top
    }
}
