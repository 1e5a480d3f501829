package unnamed

import android.content.Intent
import com.dorrino.b2b.components.dravoVia.activity.DravoViaDashboardActivity
import subscriptions.viewmodel.DravoViaViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** A subscription on hold has its message due: the subscription message screen opens. */
class SubscriptionStateObserver(
    private val kind: Int,
    private val viewModel: DravoViaViewModel,
    private val fragment: V3DashboardFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == true) {
            fragment.startActivity(Intent(fragment.requireContext(), DravoViaDashboardActivity::class.java))
        }
    }
}
