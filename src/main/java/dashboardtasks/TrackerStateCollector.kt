package dashboardtasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import kotlinx.coroutines.CoroutineScope
import tracker.TrackerViewModel
import kotlin.coroutines.Continuation

/** Checks the mood tracker again each time the dashboard starts, so a mood logged elsewhere counts. */
class TrackerStateCollector(
    private val viewModel: TrackerViewModel,
    private val continuation: Continuation<Unit>?,
    private val activity: V3DashboardActivityNew,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.refresh()
        }
    }
}
