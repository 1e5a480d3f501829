package dashboardcallbacks

import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** A one-off request to show the tele coach mark, when the dashboard may show it. */
class CoachMarkCallback(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if ((value as SingleUseEvent<*>?)?.getContentIfNotHandled() == true) fragment.checkTeleCoachMark()
    }
}
