package app.sync

import android.content.Context
import app.core3.InstanceRegistry
import core.model.SdkInstance

/** Starts the data syncs of an SDK instance. */
object SchedulerHolder {

    /** Puts the instance's tracked data into a batch, to be sent with the next sync. */
    @JvmStatic
    fun batchData(sdkInstance: SdkInstance, context: Context) {
        InstanceRegistry.getReportManager(sdkInstance).batchData(context)
    }
}
