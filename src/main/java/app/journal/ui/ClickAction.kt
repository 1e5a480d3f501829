package app.journal.ui

/** A click that hands the screen action [code] to [handler]. */
class ClickAction(private val handler: ScreenActionHandler, private val code: Int) : () -> Unit {
    override fun invoke() {
        handler.onAction(code)
    }
}
