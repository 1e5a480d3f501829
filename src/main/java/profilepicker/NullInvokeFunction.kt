/*
 * Function that ignores its argument and always returns null, shared as one instance.
 */
package profilepicker

internal class NullInvokeFunction : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = null
    companion object {
        val instance = NullInvokeFunction()
    }
}
