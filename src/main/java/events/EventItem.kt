package events

/** An event passed to an [EventSink]. */
open class EventItem
