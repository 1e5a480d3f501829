package app.trigger

/** A node of a campaign's event path: the primary event that starts it, or a secondary event after it. */
enum class NodeType {
    PRIMARY,
    SECONDARY,
}
