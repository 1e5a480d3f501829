package app.tracking

/** Tracked app events. */
class Tracker {

    /** One tracked event: its name, its properties and when it happened. */
    data class Event(
        val name: String,
        val properties: Map<String, Any?> = emptyMap(),
        val timestamp: Long = System.currentTimeMillis()
    )
}
