package app.log

import com.google.android.exoplayer2.util.Log

/** The player's log lines, written through ExoPlayer's log so its log level applies. */
object PlayerLog {

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
