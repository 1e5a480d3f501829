package app.core3

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import core.model.SdkInstance

/**
 * The lifecycle tracking of one SDK instance: the activity callbacks registered on the application
 * ([activityCallbacks], feeding [activityHandler]) and the app-process observer ([processObserver]).
 * Each is created and registered once (app.dispatch4.PooledTaskRunnable kind 5).
 */
class LifecycleManager(val sdkInstance: SdkInstance) {

    val activityHandler = ActivityStateHandler(sdkInstance)

    var activityCallbacks: Application.ActivityLifecycleCallbacks? = null

    var processObserver: DefaultLifecycleObserver? = null

    /** Adds [processObserver] to the app process's lifecycle; must run on the main thread. */
    fun registerProcessObserver() {
        val observer = processObserver ?: return
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        sdkInstance.logger.log { "LifecycleManager registerProcessObserver() : registered" }
    }
}
