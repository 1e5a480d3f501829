package app.dashboard.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dashboard.viewmodel.V3ContainerViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * While the dashboard screen's view is started, the container view model's refresh requests
 * reload the dashboard: a started refresh drops the cached data, a dashboard refresh does not.
 */
class ContainerStateCollector(
    private val continuation: Continuation<Unit>?,
    private val viewModel: V3ContainerViewModel,
    private val fragment: V3DashboardFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { viewModel.refreshEvents.collect { fragment.refreshDashboardData(it) } }
            launch { viewModel.refreshDashboardEvent.collect { fragment.refreshDashboardData(false) } }
        }
    }
}
