package core.model

/** A tracked event as the core event handler sees it; [name] identifies it in logs. */
class Event(val name: String) {
    override fun toString(): String = "Event(name='$name')"
}
