package app.sdk.events

import android.content.Context
import app.core3.InstanceRegistry
import core.model.SdkInstance

/** The test in-app event sync job: runs the data sync of [sdkInstance] (InAppController's syncAndResetData). */
class SyncTaskRunnable(private val sdkInstance: SdkInstance, private val context: Context) : Runnable {
    override fun run() {
        InstanceRegistry.getDataSyncer(sdkInstance, context).sync()
    }
}
