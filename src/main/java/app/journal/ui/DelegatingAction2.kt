package app.journal.ui

/**
 * Invokes the wrapped [action]; [kind] tells apart the call sites sharing this class.
 */
class DelegatingAction2(val action: () -> Any?, val kind: Int) : () -> Unit {
    /**
     * Every kind does the same thing and only invokes the action; unknown kinds fall through to
     * the same call.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                action.invoke()
            }
            1 -> {
                action.invoke()
            }
            2 -> {
                action.invoke()
            }
            else -> {
                action.invoke()
            }
        }
    }
}
