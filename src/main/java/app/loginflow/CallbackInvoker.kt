/*
 * Calls the wrapped callback when invoked; variant 1 skips a null callback, while every other
 * variant requires a non-null one.
 */
package app.loginflow

class CallbackInvoker(
    val callback: (() -> Unit)?,
    val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> callback!!()
            1 -> callback?.invoke()
            2 -> callback!!()
            3 -> callback!!()
            else -> callback!!()
        }
    }
}
