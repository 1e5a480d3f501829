package dashboardcallbacks

import app.dashboard.viewmodel.V3ContainerViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** The container's loader: while it shows, the cards do not take touches. */
class ContainerCardObserver(
    private val kind: Int,
    private val fragment: V3DashboardFragment,
    private val viewModel: V3ContainerViewModel,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val loading = value as Boolean? ?: return
        fragment.setCardsEnabled(!loading)
    }
}
