/*
 * Branch 0 acts on a true event. If a coupon code is stored it opens code activation; otherwise it
 * asks the dashboard view model to open the monetization activity with assessment as the source
 * and tutorial mode set. Any other branch treats the value as a support-type string and routes to
 * email or voice-call support through the fragment's support routing utility. requireActivity
 * throws when the fragment is not attached, so every path here needs an attached fragment.
 */
package app.dashboard.callbacks

import android.content.Intent
import app.uimodel.DashboardEventType
import com.dorrino.b2b.activity.DeeplinkCodeActivationActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.SingleUseEvent
import monetization.MonetizationPrefs

// Dashboard observer callbacks; branch 0 opens the coupon or selling screen, any other branch routes to support.
internal class SupportAndCouponHandler(
    private val fragment: V3DashboardFragment,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                val b = fragment
                val event = value as SingleUseEvent<*>
                val show = event.getContentIfNotHandled() as Boolean?
                if (show == true) {
                    // A stored coupon code takes priority over the selling screen.
                    if (ApplicationPersistence.getInstance().getStringValue("ip_pr_coupon_code") != "") {
                        b.startActivity(
                            Intent(
                                b.requireActivity(),
                                DeeplinkCodeActivationActivity::class.java
                            )
                        )
                    } else {
                        // This launch goes through the view model with the SELLING_SCREEN_LAUNCHER
                        // type, while the coupon path calls startActivity directly.
                        b.dashboardViewModel.launchActivity(
                            DashboardEventType.SELLING_SCREEN_LAUNCHER,
                            (if (MonetizationPrefs.preferences.getBoolean("campaign_active", false)) {
                                Intent(b.requireActivity(), MonetizationActivity::class.java)
                            } else {
                                Intent(b.requireActivity(), MonetizationActivity::class.java)
                            }).putExtra("source", "assessment")
                                .putExtra("tutorial", true)
                                .putExtra(
                                    "onboarding_flow_new_user",
                                    b.requireActivity().intent?.getBooleanExtra("onboarding_flow_new_user", false)
                                )
                        )
                    }
                }
            }
            else -> {
                val b = fragment
                val supportType = value as String
                // Only an exact match with this one literal routes to email support; every other
                // string goes to voice-call support.
                if (supportType == "support@app.example") {
                    b.supportRoutingUtil.routeToEmailSupport(b.requireActivity())
                } else {
                    b.supportRoutingUtil.routeToVoiceCallSupport(b.requireActivity())
                }
            }
        }
    }
}
