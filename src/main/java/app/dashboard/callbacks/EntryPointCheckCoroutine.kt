/*
 * Collects the view model's result flow into an EntryPointCollector bound to this scope, which
 * cancels the scope after handling its first emission.
 */
package app.dashboard.callbacks

import app.dashboard.viewmodel.B2BExperimentCommonViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.entryPointCheckCoroutine(dashboardHolder: B2BExperimentCommonViewModel, fragment: V3DashboardFragment) {
    dashboardHolder.resultFlow.collect(EntryPointCollector(fragment, this))
}
