package diagnostics

import android.util.Log

/**
 * Debug and warning log lines of the data-sync layer. The message is a String.format pattern
 * filled with the given arguments; debug lines are written only when the tag is loggable at
 * DEBUG level.
 */
object DebugLog {

    @JvmStatic
    fun debug(tag: String, message: String, vararg args: Any?) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, format(message, args))
        }
    }

    @JvmStatic
    fun warn(tag: String, message: String, vararg args: Any?) {
        Log.w(tag, format(message, args))
    }

    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)
}
