/*
 * Collects the view model's feedback state and hands each value to the profile-switch collector,
 * suspending while that collection runs.
 */
package app.dashboard.listeners

import app.dashboard.viewmodel.DashboardCommonViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew

class SwitchProfileFlowCoroutine(
    private val viewModel: DashboardCommonViewModel,
    private val activity: V3DashboardActivityNew,
) {
    suspend fun run() {
        viewModel.feedbackState.collect(SwitchProfileEmitter(activity))
    }
}
