/*
 * Shows a feedback popup each time the dashboard view model emits a request for one, collecting
 * only while the activity is started.
 */
package app.dashboard.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dashboard.viewmodel.DashboardCommonViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import feedback.FeedbackEvent

class InitViewModelCollector(
    private val activity: V3DashboardActivityNew,
    private val viewModel: DashboardCommonViewModel
) {

    suspend fun collect() {
        // Suspends for the activity's lifetime, cancelling the block below STARTED and restarting
        // it on return.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is FeedbackEvent.ShowFeedbackPopup -> {
                        // With no menu view model the event is dropped.
                        val dialog =
                            activity.menuViewModel?.create(event.trigger, activity.layoutInflater, activity)
                        dialog?.show()
                    }
                }
            }
        }
    }
}
