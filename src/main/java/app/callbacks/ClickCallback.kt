package app.callbacks

/** A click action with no arguments; ClickDispatcher runs it for the kinds it has no branch for. */
fun interface ClickCallback {
    fun invoke()
}
