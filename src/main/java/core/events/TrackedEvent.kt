package core.events

/** An event that was tracked, as the action notifier reports it to its listeners. */
data class TrackedEvent(val name: String, val attributes: Map<String, Any?>)
