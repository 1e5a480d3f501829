/*
 * A shared function that ignores its argument and always returns null.
 */
package app.library.ui

class NullResultLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        @JvmField
        val instance = NullResultLambda()
    }
}
