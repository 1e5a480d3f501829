/*
 * Function object that ignores its argument and always returns null.
 */
package app.journal.ui

class NullReturningLambda : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return null
    }
}
