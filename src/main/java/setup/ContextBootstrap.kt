package setup

import android.content.Context

/**
 * Keeps the application context the SDK works in. Prepared before the SDK is initialised
 * (MiscTaskRunnable kind 1), so the start-up and later calls never hold an activity.
 */
object ContextBootstrap {

    /** The application context, once [prepare] ran; null before. */
    @Volatile
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun prepare(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
