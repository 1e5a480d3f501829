/*
 * Collects the view model's loading state and passes every emitted value to the refresh collector,
 * suspending while that collection runs.
 */
package app.dashboard.listeners

import app.dashboard.viewmodel.DashboardCommonViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew

class DashboardRefreshCoroutine(
    private val viewModel: DashboardCommonViewModel,
    private val activity: V3DashboardActivityNew,
) {
    suspend fun run() {
        viewModel.loadingState.collect(DashboardRefreshEmitter(activity))
    }
}
