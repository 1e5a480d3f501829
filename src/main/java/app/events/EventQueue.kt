package app.events

import app.tracking.Tracker

/** Tracked events waiting to be sent, in the order they were queued. */
class EventQueue {

    private val events = ArrayDeque<Tracker.Event>()

    fun enqueue(event: Tracker.Event) {
        synchronized(events) { events.addLast(event) }
    }

    /** Takes every queued event out, oldest first. */
    fun drain(): List<Tracker.Event> = synchronized(events) {
        val all = events.toList()
        events.clear()
        all
    }

    val size: Int get() = synchronized(events) { events.size }
}
