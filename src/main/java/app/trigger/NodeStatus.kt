package app.trigger

/** Whether the event of a path node has been performed yet. */
enum class NodeStatus {
    HAS_EXECUTED,
    HAS_NOT_EXECUTED,
}
