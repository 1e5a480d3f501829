package app.journal.ui

/**
 * Forwards the click to [action]; only the fallback [kind] tolerates a missing action.
 */
class ForwardingClick(val action: (() -> Unit)?, val kind: Int) :
    () -> Unit {
    override fun invoke() {
        // Kinds 0 through 5 require a non-null action and throw NullPointerException without one.
        when (kind) {
            0 -> action!!.invoke()
            1 -> action!!.invoke()
            2 -> action!!.invoke()
            3 -> action!!.invoke()
            4 -> action!!.invoke()
            5 -> action!!.invoke()
            else -> {
                // Any other kind does nothing when action is null.
                if (action != null) {
                    action.invoke()
                }
            }
        }
    }
}
