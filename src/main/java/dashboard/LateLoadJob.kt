package dashboard

import app.dashboard.savedItems.checkMoodTrackerExperimentStatus
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The legacy dashboard's late load: whether the user has any mood tracker entry. */
class LateLoadJob(
    private val viewModel: NotV4DashboardViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.checkMoodTrackerExperimentStatus()
    }
}
