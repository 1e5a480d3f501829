package app.core3

import android.content.Context
import core.model.SdkInstance

/** Runs the data sync of one SDK instance in [context]. */
class DataSyncer(val sdkInstance: SdkInstance, val context: Context) {
    fun sync() {
        SyncManager(sdkInstance).syncData(context, false)
    }
}
