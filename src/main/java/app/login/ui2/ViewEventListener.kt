package app.login.ui2

/** An event a sign-in view reports to its listener; the listeners here act on its arrival alone. */
open class ViewEvent

/** Receives the events of a sign-in view. */
fun interface ViewEventListener {
    fun onEvent(event: ViewEvent)
}
