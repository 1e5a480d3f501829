// Stand-in for Play measurement's logger (play-services-measurement, not served): one log level per
// field, each writing the message and its values through android.util.Log under the logger's tag.
package app.config

import android.util.Log

class MeasurementLogger(@JvmField val tag: String) {
    inner class Level(private val priority: Int) {
        private fun write(message: String, vararg values: Any?) {
            if (Log.isLoggable(tag, priority)) {
                Log.println(priority, tag, if (values.isEmpty()) message else message + ": " + values.joinToString(", "))
            }
        }

        fun logWithValue(value: Any?, message: String) = write(message, value)

        fun logWithTwoValues(message: String, first: Any?, second: Any?) = write(message, first, second)

        fun logWithThreeValues(first: Any?, second: Any?, third: Any?, message: String) =
            write(message, first, second, third)
    }

    @JvmField
    val verbose = Level(Log.VERBOSE)
    @JvmField
    val warning = Level(Log.WARN)
}
