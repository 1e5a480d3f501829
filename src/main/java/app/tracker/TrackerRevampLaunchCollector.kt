/*
 * Starts every navigation intent that the error dialog factory emits, and listens only while the
 * tracker activity is at least STARTED.
 */
package app.tracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dashboard2.ErrorDialogFactory
import com.dorrino.b2b.components.tracker.activity.TrackerRevampActivity
import kotlinx.coroutines.launch

class TrackerRevampLaunchCollector(
    private val activity: TrackerRevampActivity,
    private val dialogFactory: ErrorDialogFactory
) {
    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Collection is cancelled when the activity drops below STARTED and launched again
            // when it returns.
            launch {
                dialogFactory.navigationEvent.collect { intent ->
                    activity.startActivity(intent)
                }
            }
        }
    }
}
