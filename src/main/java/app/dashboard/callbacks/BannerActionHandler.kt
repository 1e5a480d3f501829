/*
 * Each instance serves one value type, fixed by the branch number given at construction. Branch 0
 * drops the international banner card on a true event. Branch 1 removes the overlay fragment.
 * Branch 2 advances the popup queue, and any other branch passes a pair to the fragment's
 * banner-click tracking.
 */
package app.dashboard.callbacks

import app.uimodel.BannerType
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.utils.SingleUseEvent

// Dashboard observer callbacks for banner removal, overlay removal, popups and banner clicks.
internal class BannerActionHandler(
    private val fragment: V3DashboardFragment,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val b = fragment
        when (branch) {
            0 -> {
                val event = value as SingleUseEvent<*>
                // Only content equal to true removes the card; false or null content leaves it in
                // place.
                val close = event.getContentIfNotHandled() as Boolean?
                if (close == true) {
                    b.v3ViewModel.removeSubscriptionCard(BannerType.INTERNATIONAL_BANNER)
                }
            }
            1 -> {
                val event = value as SingleUseEvent<*>?
                val removed = event?.getContentIfNotHandled() as Boolean?
                if (removed != null) {
                    b.removeOverlayFragment()
                }
            }
            2 -> {
                val show = value as Boolean
                b.popupViewModel?.showNextPopup()
            }
            else -> {
                val data = value as Pair<*, *>
                V3DashboardFragment.trackCommunitiesBannerClick(fragment, data)
            }
        }
    }
}
