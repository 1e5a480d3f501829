/*
 * Starts two dashboard collectors side by side in the given scope, one for profile-switch results
 * and one for loading-state changes, so neither collection blocks the other.
 */
package app.dashboard.listeners

import app.dashboard.viewmodel.DashboardCommonViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DashboardFlowCoroutine(
    private val viewModel: DashboardCommonViewModel,
    private val activity: V3DashboardActivityNew,
) {
    fun run(scope: CoroutineScope) {
        scope.launch {
            SwitchProfileFlowCoroutine(viewModel, activity).run()
        }
        scope.launch {
            DashboardRefreshCoroutine(viewModel, activity).run()
        }
    }
}
