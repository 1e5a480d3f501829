package events

/** Receives the events handed to it, one at a time. */
fun interface EventSink {
    fun accept(item: EventItem)
}
