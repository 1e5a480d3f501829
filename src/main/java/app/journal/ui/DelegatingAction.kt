/*
 * Wraps a no-argument action, and every kind value, including values outside 0 to 5, invokes the
 * wrapped action exactly once.
 */
package app.journal.ui

class DelegatingAction(
    val action: () -> Unit,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> action.invoke()
            3 -> action.invoke()
            1 -> action.invoke()
            2 -> action.invoke()
            4 -> action.invoke()
            5 -> action.invoke()
            else -> action.invoke()
        }
    }
}
