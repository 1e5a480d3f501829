package app.core3

import android.content.Context
import core.model.SdkInstance

/**
 * An SDK instance's data sync: gathers the events tracked so far into a batch of the instance's
 * report manager (nothing is sent from this build; see ReportManager).
 */
class SyncManager(val sdkInstance: SdkInstance) {

    /** When the last sync ran, in milliseconds; 0 before the first. */
    @Volatile
    var lastSyncTime: Long = 0L
        private set

    fun syncData(context: Context, isForced: Boolean) {
        sdkInstance.logger.log(4) { "Core_SyncManager syncData() : forced = $isForced" }
        if (!sdkInstance.remoteConfig.isAppEnabled) return
        InstanceRegistry.getReportManager(sdkInstance).batchData(context)
        lastSyncTime = System.currentTimeMillis()
    }
}
