package dashboardcallbacks

import app.dashboard.viewmodel.V3ContainerViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** A routing request arrived on the container view model: the dashboard carries it out. */
class ContainerRoutingObserver(
    private val kind: Int,
    private val fragment: V3DashboardFragment,
    private val viewModel: V3ContainerViewModel,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value != null) fragment.handleRouting()
    }
}
