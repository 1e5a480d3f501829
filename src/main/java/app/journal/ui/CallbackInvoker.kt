/*
 * Wraps an optional zero-argument callback as a function that runs it and returns Unit, dropping
 * whatever the callback returned.
 */
package app.journal.ui

class CallbackInvoker(
    val callback: (() -> Any?)?,
    val mode: Int,
) : () -> Any? {
    override operator fun invoke(): Any? =
        when (mode) {
            0 -> {
                // Only mode 0 tolerates a null callback, and then it does nothing; every other
                // mode throws NullPointerException when the callback is null.
                callback?.invoke()
                Unit
            }

            1 -> {
                callback!!.invoke()
                Unit
            }

            2 -> {
                callback!!.invoke()
                Unit
            }

            3 -> {
                callback!!.invoke()
                Unit
            }

            4 -> {
                callback!!.invoke()
                Unit
            }

            5 -> {
                callback!!.invoke()
                Unit
            }

            else -> {
                callback!!.invoke()
                Unit
            }
        }
}
