/*
 * Needs a V3DashboardFragment context. It collects loadingFlow into a GoalStatusEmitter whenever
 * the view is STARTED, and suspends until the view lifecycle is destroyed.
 */
package app.dashboard.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

context(owner: V3DashboardFragment)
suspend inline fun checkGoalOperationStatus() {
    owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        owner.dashboardViewModel.loadingFlow.collect(GoalStatusEmitter(owner))
    }
}
