// Stands in for Airbridge's internal Logger (co.ab180.airbridge.internal, not served by the
// registry): logs to logcat under the tag "Airbridge" at or above the level the option sets.
package co.ab180.airbridge.internal

import android.util.Log

internal object Logger {

    @Volatile
    private var level: Int = Log.WARN

    /** [androidLogLevel] is an android.util.Log priority (AirbridgeLogLevel.androidLogLevel). */
    fun setLevel(androidLogLevel: Int) {
        level = androidLogLevel
    }

    /** Logs [message] at INFO priority when the set level lets it through. */
    fun log(message: String) {
        if (Log.INFO >= level) {
            Log.i("Airbridge", message)
        }
    }
}
