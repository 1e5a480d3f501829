package dashboardcallbacks

import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** Once every legacy dashboard section has loaded, a waiting routing request is carried out. */
class V4StateObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == true) fragment.handleRouting()
    }
}
