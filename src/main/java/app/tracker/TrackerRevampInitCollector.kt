/*
 * Shows a feedback popup on the tracker activity each time the insights view model emits a request
 * for one, and listens only while the activity is at least STARTED.
 */
package app.tracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorrino.b2b.components.tracker.activity.TrackerRevampActivity
import feedback.FeedbackEvent
import tracker.insights.TrackerRevampInsightsViewModel

class TrackerRevampInitCollector(
    private val activity: TrackerRevampActivity,
    private val viewModel: TrackerRevampInsightsViewModel
) {
    /**
     * Suspends until the activity is destroyed, and restarts collection each time the activity
     * returns to STARTED.
     */
    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.sharedFlow.collect { event ->

                when (event) {
                    is FeedbackEvent.ShowFeedbackPopup -> {
                        // Nothing is shown when the activity has no dialog factory or the factory
                        // returns null.
                        activity.dialogFactory?.create(
                            event.trigger,
                            activity.layoutInflater,
                            activity
                        )?.show()
                    }
                }
            }
        }
    }
}
