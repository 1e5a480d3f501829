package journalui

/** An action of a journal screen run with no arguments (AuthActionRunner case 3). */
fun interface ScreenOwnerA {
    operator fun invoke()
}
