/*
 * Forwards each navigation intent from the error dialog factory to startActivity, collecting only
 * while the activity is at least started.
 */
package app.dashboard.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dashboard2.ErrorDialogFactory
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import kotlinx.coroutines.launch

class NavigationViewModelCollector(
    private val activity: V3DashboardActivityNew,
    private val viewModel: ErrorDialogFactory,
) {

    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The child coroutine is cancelled with the block when the activity stops, and
            // relaunched on restart.
            launch {
                viewModel.navigationEvent.collect { intent ->
                    activity.startActivity(intent)
                }
            }
        }
    }

}
