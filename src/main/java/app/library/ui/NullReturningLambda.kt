/*
 * Single-argument function object whose invoke discards the input and yields null.
 */
package app.library.ui

object NullReturningLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
