package dashboardcallbacks

import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** A one-off refresh request from the parent view model; true also drops the cached data. */
class GoalsObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val refresh = (value as SingleUseEvent<*>?)?.getContentIfNotHandled() as Boolean? ?: return
        fragment.refreshDashboardData(refresh)
    }
}
