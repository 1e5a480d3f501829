package dashboardtasks

import androidx.lifecycle.ViewModelProvider
import app.dashboard.listeners.DashboardInitCoroutine
import app.dashboard.listeners.InitViewModelCollector
import app.dashboard.listeners.ObserveEventsCollector
import app.dashboard.viewmodel.DashboardCommonViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The dashboard's startup work once its view models exist: the common view model's flows, its
 * feedback prompts and the home view model's scroll and refresh signals are collected side by
 * side for the activity's lifetime.
 */
class DashboardStartupTask(
    private val activity: V3DashboardActivityNew,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val commonViewModel = ViewModelProvider(activity)[DashboardCommonViewModel::class.java]
        scope.launch { DashboardInitCoroutine(activity, commonViewModel).run() }
        scope.launch { InitViewModelCollector(activity, commonViewModel).collect() }
        scope.launch { ObserveEventsCollector(activity).collect() }
    }
}
