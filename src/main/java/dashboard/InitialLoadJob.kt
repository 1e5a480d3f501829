package dashboard

import app.dashboard.savedItems.getFirstName
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The legacy dashboard's first load: the user's first name for the plan card. */
class InitialLoadJob(
    private val viewModel: NotV4DashboardViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getFirstName()
    }
}
