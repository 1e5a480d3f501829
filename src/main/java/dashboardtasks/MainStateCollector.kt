/*
 * A task that, once invoked in a coroutine scope, keeps the container view model's events flowing
 * to the dashboard activity through a ViewModelCollector.
 */
package dashboardtasks

import app.dashboard.listeners.ViewModelCollector
import app.dashboard.viewmodel.V3ContainerViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Collects the container view model's events onto the dashboard activity while it lives. */
class MainStateCollector(
    private val continuation: Continuation<Unit>?,
    private val viewModel: V3ContainerViewModel,
    private val activity: V3DashboardActivityNew,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The task returns only when collect returns or the coroutine is cancelled.
        ViewModelCollector(activity, viewModel).collect()
    }
}
