package app.sdk.utils

import android.os.Handler
import android.os.Looper

/** Main-thread helpers of the SDK. */
object CoreUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** True when called on the main (UI) thread. */
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** Runs [runnable] on the main thread, after what is already queued there. */
    @JvmStatic
    fun postOnMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }
}
