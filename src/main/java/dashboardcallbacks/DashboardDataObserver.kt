package dashboardcallbacks

import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/**
 * Kind 0: the providers matched to the user arrived, for the matching card. Kind 1: a one-off
 * request to scroll the dashboard back to its top. Kind 2: the subscription changed, so the
 * dashboard reloads.
 */
class DashboardDataObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (value as SingleUseEvent<*>?)?.getContentIfNotHandled()?.let { list ->
                fragment.handleMatchingProviders((list as List<*>).filterIsInstance<String>())
            }
            1 -> if ((value as SingleUseEvent<*>?)?.getContentIfNotHandled() == true) {
                fragment.binding?.scrollView?.smoothScrollTo(0, 0)
            }
            else -> if (value == true) fragment.refreshDashboardData(false)
        }
    }
}
