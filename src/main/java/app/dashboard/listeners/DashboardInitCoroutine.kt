/*
 * Ties the dashboard collectors to the activity lifecycle: each time the activity reaches STARTED
 * they are launched again, and they are cancelled when it drops below STARTED.
 */
package app.dashboard.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dashboard.viewmodel.DashboardCommonViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew

class DashboardInitCoroutine(
    private val activity: V3DashboardActivityNew,
    private val viewModel: DashboardCommonViewModel,
) {
    suspend fun run() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DashboardFlowCoroutine(viewModel, activity).run(this)
        }
    }
}
