package app.util

/**
 * Internal consistency checks of the local query engine: a failed check means the engine's own
 * state is broken, so it throws instead of going on.
 */
object Checks {

    /** Throws an [AssertionError] with the formatted [messageFormat] when [condition] is false. */
    @JvmStatic
    fun hardAssert(condition: Boolean, messageFormat: String, vararg args: Any?) {
        if (!condition) {
            throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(messageFormat, *args))
        }
    }

    /** Throws an [IllegalStateException] with [message] when [condition] is false. */
    @JvmStatic
    fun check(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }
}
