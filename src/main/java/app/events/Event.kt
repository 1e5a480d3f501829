package app.events

/** One navigation event sent to the screen; content is the route it carries. */
class Event(val content: Any)
