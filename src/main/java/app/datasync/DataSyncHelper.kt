package app.datasync

import android.content.Context
import app.core3.InstanceRegistry
import core.model.SdkInstance

/** Starts the data sync of an SDK instance for a [SyncType] (e.g. a push asked for it). */
object DataSyncHelper {
    fun syncData(context: Context, sdkInstance: SdkInstance, syncType: SyncType) {
        sdkInstance.logger.log { "Core_DataSyncHelper syncData() : syncType: $syncType" }
        InstanceRegistry.getDataSyncer(sdkInstance, context).sync()
    }
}
