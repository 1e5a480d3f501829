/*
 * A stateless function object that ignores its argument and always returns null.
 */
package app.ui.goals

object EmptyLambda : Function1<Any?, Any?> {
    override fun invoke(any: Any?): Any? = null
}
