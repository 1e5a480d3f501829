/*
 * Wraps a no-argument callback as a Function0. Every kind value, including any outside 0 to 6,
 * runs the same callback once.
 */
package app.journal.ui

class CallbackInvoker2(
    val callback: Function0<Unit>,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> callback.invoke()
            1 -> callback.invoke()
            2 -> callback.invoke()
            3 -> callback.invoke()
            4 -> callback.invoke()
            5 -> callback.invoke()
            6 -> callback.invoke()
            else -> callback.invoke()
        }
    }
}
