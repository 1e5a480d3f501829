package app.scope

/** Reports a broken built-ins setup found while resolving built-in classes. */
object BuiltInsHolder {
    /**
     * Fails for check number [code]: a value the built-ins must provide (such as the built-ins
     * package's member scope) was null.
     */
    @JvmStatic
    fun reportError(code: Int) {
        throw IllegalStateException("Built-ins check $code failed: a required value was null")
    }
}
