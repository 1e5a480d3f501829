package dashboardvm

import app.dashboard.viewmodel.V3ContainerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Tells the dashboard screen that a routing request waits on the view model. */
class RoutingTask(
    private val viewModel: V3ContainerViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.routingState.postValue(viewModel.routingIntentHandler)
    }
}
