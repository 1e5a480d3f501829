package app.insights

/** How a tracker navigation was triggered, passed along with the action for its analytics event. */
enum class EventType {
    BTN_ACTION,
}
