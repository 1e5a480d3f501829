/*
 * Reacts to each loading-state value by asking the activity to handle its widget intent; the
 * Boolean value itself is ignored.
 */
package app.dashboard.listeners

import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import kotlinx.coroutines.flow.FlowCollector

class DashboardRefreshEmitter(
    private val activity: V3DashboardActivityNew,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.handleWidgetIntent()
    }
}
