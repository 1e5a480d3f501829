package containerobservers

import app.dashboard.viewmodel.V3ContainerViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** The course changed: the dashboard reloads without its cache, and the change is marked handled. */
class ContainerUpdateObserver(
    private val fragment: V3DashboardFragment,
    private val viewModel: V3ContainerViewModel,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == true) {
            fragment.refreshDashboardData(true)
            viewModel._courseChangeFlag.value = false
        }
    }
}
