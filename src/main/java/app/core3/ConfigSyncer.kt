package app.core3

import android.content.Context
import core.model.SdkInstance

/**
 * The remote config sync of one SDK instance (InstanceRegistry.getConfigSyncer). A sync runs at
 * most once per the interval it is asked with; this build has no config server, so a sync only
 * records when it ran and the instance keeps its current remote config.
 */
class ConfigSyncer(val sdkInstance: SdkInstance) {

    /** When the last sync ran, in milliseconds; 0 before the first. */
    @Volatile
    var lastSyncTime: Long = 0L
        private set

    /** Syncs the config unless the last sync was less than [minimumInterval] ms ago. */
    fun syncConfig(context: Context, minimumInterval: Long) {
        val now = System.currentTimeMillis()
        if (now - lastSyncTime < minimumInterval) {
            sdkInstance.logger.log { "Core_ConfigSyncer syncConfig() : synced less than $minimumInterval ms ago, skipping" }
            return
        }
        lastSyncTime = now
        sdkInstance.logger.log { "Core_ConfigSyncer syncConfig() : keeping the current config of ${context.packageName}" }
    }
}
