package app.core3

import android.app.Activity
import core.model.SdkInstance
import java.lang.ref.WeakReference

/**
 * Keeps the activity state of one SDK instance: the activity last resumed and how many activities
 * are started (the app is visible while that is above 0).
 */
class ActivityStateHandler(val sdkInstance: SdkInstance) {

    @Volatile
    private var current: WeakReference<Activity>? = null

    @Volatile
    var startedCount: Int = 0
        private set

    val currentActivity: Activity? get() = current?.get()

    @Synchronized
    fun onStart(activity: Activity) {
        startedCount++
        sdkInstance.logger.log { "ActivityStateHandler onStart() : ${activity.javaClass.name}, started: $startedCount" }
    }

    fun onResume(activity: Activity) {
        current = WeakReference(activity)
    }

    fun onPause(activity: Activity) {
        if (current?.get() === activity) current = null
    }

    @Synchronized
    fun onStop(activity: Activity) {
        if (startedCount > 0) startedCount--
        sdkInstance.logger.log { "ActivityStateHandler onStop() : ${activity.javaClass.name}, started: $startedCount" }
    }
}
