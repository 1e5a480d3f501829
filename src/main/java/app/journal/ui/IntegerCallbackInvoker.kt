/*
 * Binds one Int to a ThinkingStyleToggleHandler so the pair can be passed as a no-argument click
 * callback.
 */
package app.journal.ui

internal class IntegerCallbackInvoker(
    private val callback: ThinkingStyleToggleHandler,
    private val value: Int,
) : Function0<Unit> {

    override fun invoke() {
        callback.invoke(value)
    }
}
