package dashboardtasks

import app.dashboard.listeners.NavigationViewModelCollector
import app.dashboard2.ErrorDialogFactory
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Starts the screens the side menu's view model asks for while the activity lives. */
class MenuStateCollector(
    private val continuation: Continuation<Unit>?,
    private val viewModel: ErrorDialogFactory,
    private val activity: V3DashboardActivityNew,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NavigationViewModelCollector(activity, viewModel).collect()
    }
}
