package inapp

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Keeps the activity that in-app messages are currently shown over; only its name is read here.
 */
object InAppModuleManager {
    @Volatile
    private var currentActivity: WeakReference<Activity>? = null

    /** Marks [activity] as the one in the foreground (called when it is resumed). */
    fun registerActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    fun getCurrentActivityName(): String? = currentActivity?.get()?.javaClass?.name

    /** The registered foreground activity, or null once it is gone. */
    fun getCurrentActivity(): Activity? = currentActivity?.get()

    /** Whether an in-app is on screen now; only one is shown at a time. */
    @Volatile
    private var showing: Boolean = false

    fun isShowing(): Boolean = showing

    fun setShowing(isShowing: Boolean) {
        showing = isShowing
    }
}
