/*
 * Registered with the application as its activity callbacks, so Android calls these on the main
 * thread for every activity of the app; only the four visible-lifecycle steps reach the handler.
 */
package app.sdk.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.core3.ActivityStateHandler
import core.model.SdkInstance

/** The activity callbacks of one SDK instance: each start, resume, pause and stop goes to [handler]. */
class ActivityLifecycleObserver(
    private val sdkInstance: SdkInstance,
    private val handler: ActivityStateHandler,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Creation is not forwarded, so the handler first hears of an activity when it starts.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) = handler.onStart(activity)

    override fun onActivityResumed(activity: Activity) = handler.onResume(activity)

    override fun onActivityPaused(activity: Activity) = handler.onPause(activity)

    override fun onActivityStopped(activity: Activity) = handler.onStop(activity)

    /**
     * Saving instance state is not forwarded.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Destruction is not forwarded; stop is the last step the handler hears for an activity.
     */
    override fun onActivityDestroyed(activity: Activity) {}
}
