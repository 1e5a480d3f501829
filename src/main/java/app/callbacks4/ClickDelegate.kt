/*
 * Wraps a no-argument callback as a function value; invoking it calls the callback exactly once,
 * whatever kind holds.
 */
package app.callbacks4

class ClickDelegate(
    private val callback: () -> Unit,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                callback()
            }
            1 -> {
                callback()
            }
            else -> {
                callback()
            }
        }
    }
}
