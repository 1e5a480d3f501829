/*
 * Function object that ignores its single argument and always returns null.
 */
package app.library.ui

object NullReturningCallback : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
