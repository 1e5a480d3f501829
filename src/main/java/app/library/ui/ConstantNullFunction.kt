package app.library.ui

/**
 * Both instances ignore their argument and always return null.
 */
internal fun interface ConstantNullFunction : (Any?) -> Any? {
    companion object {
        val CASE_ZERO = ConstantNullFunction { null }
        val CASE_ONE = ConstantNullFunction { null }
    }
}
