package dashboardcallbacks

import android.content.Intent
import app.uimodel.CardType
import com.dorrino.b2b.components.dravoVia.activity.DravoViaDashboardActivity
import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/**
 * Kind 0: the provider status was fetched; with a provider the assigned provider card is shown.
 * Kind 1: a one-off request to remove a banner card. Kind 2: a subscription message is due,
 * which its own screen shows.
 */
class DashboardCardObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> if ((value as SingleUseEvent<*>?)?.getContentIfNotHandled() == true) {
                fragment.addProviderAssignedCard(false, CardType.PROVIDER_ASSIGNED)
            }
            1 -> ((value as SingleUseEvent<*>?)?.getContentIfNotHandled() as PopupItemModel?)?.let {
                fragment.popupViewModel?.showPopup(it)
            }
            else -> if (value == true) {
                fragment.startActivity(Intent(fragment.requireContext(), DravoViaDashboardActivity::class.java))
            }
        }
    }
}
