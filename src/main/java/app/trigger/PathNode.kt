package app.trigger

import org.json.JSONObject

/**
 * One node of a triggered campaign's event path: the event (name and attribute condition) it
 * waits for, whether it is the primary event that starts the path or a secondary one after it,
 * whether the secondary event has to happen (HAS_EXECUTED) or must not happen (HAS_NOT_EXECUTED),
 * and the nodes that follow it. [isMatched] is set once the node's event has been seen and cleared
 * when the path is reset.
 */
class PathNode(
    val eventName: String,
    val attributes: JSONObject,
    val type: NodeType,
    val status: NodeStatus,
    val children: MutableSet<PathNode> = linkedSetOf(),
    var isMatched: Boolean = false,
) {
    override fun toString(): String =
        "PathNode(eventName=$eventName, attributes=$attributes, type=$type, status=$status, " +
            "isMatched=$isMatched, children=${children.size})"
}
