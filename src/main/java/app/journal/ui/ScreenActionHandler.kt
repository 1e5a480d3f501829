package app.journal.ui

/** Handles the actions of a screen, each given by its code. */
fun interface ScreenActionHandler {
    fun onAction(code: Int)
}
