package dashboardevents

import app.uimodel.BannerType
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import app.uimodel.TopBannerCardData
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/**
 * The top banner strip's taps (BannerCarousel). Kind 2: the subscription banner was closed, so it
 * leaves the strip. Any other kind: a banner was tapped; [invoke] gets its card and opens what the
 * banner's type leads to.
 */
class BannerClickCallback(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> fragment.v3ViewModel.removeSubscriptionCard(BannerType.SUBSCRIPTION)
            else -> {
                val card = value as TopBannerCardData
                when (card.type) {
                    BannerType.INTERNATIONAL_COMMUNITY_BANNER_1, BannerType.INTERNATIONAL_COMMUNITY_BANNER_2 ->
                        // The card's content is the (onboarding completed, joined channels) pair
                        // once the community data has loaded, null before.
                        V3DashboardFragment.trackCommunitiesBannerClick(fragment, card.content as Pair<*, *>?)
                    BannerType.B2B_ORG, BannerType.B2B_ORG_VARIANT_G -> fragment.dashboardCommonViewModel?.navigate(
                        NavigationData(NavigationTarget.NAV_CORPORATE_ADMIN)
                    )
                    BannerType.SUBSCRIPTION -> fragment.dashboardCommonViewModel?.navigate(
                        NavigationData(NavigationTarget.NAV_SUBSCRIPTION, startActivityForResultLauncherType = DashboardEventType.SELLING_SCREEN_LAUNCHER)
                    )
                    // The international banner has its own click (the tele listing).
                    BannerType.INTERNATIONAL_BANNER -> Unit
                }
            }
        }
    }
}
