package mediautil

import android.util.Log

/** Writes the media helpers' messages to the log under the caller's tag. */
object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
