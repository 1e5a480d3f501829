package dashboardcallbacks

import app.uimodel.NavigationData
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** Carries out a dashboard action the common view model asked for, once. */
class NavigationObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val data = (value as SingleUseEvent<*>?)?.getContentIfNotHandled() as NavigationData? ?: return
        fragment.v3ContainerViewModel.handleDashboardAction(data)
    }
}
