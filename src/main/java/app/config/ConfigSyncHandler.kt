package app.config

import android.content.Context
import app.trigger2.Logger2

/** Keeps an SDK instance's remote config; on app exit it notes when the app was left. */
class ConfigSyncHandler(private val logger: Logger2) {
    @Volatile
    var lastExitTime: Long = 0L
        private set

    fun onAppExit(context: Context) {
        lastExitTime = System.currentTimeMillis()
        logger.log(4) { "Core_ConfigHandler onAppExit() : app left at $lastExitTime" }
    }
}
