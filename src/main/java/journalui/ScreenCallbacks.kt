package journalui

/** The callbacks a journal screen hands to its parts. */
object ScreenCallbacks {

    /** A click action run with no arguments (FeatureActionRunner case 1). */
    fun interface ClickAction {
        operator fun invoke()
    }
}
