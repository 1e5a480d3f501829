/*
 * Click handler for the BSE tips card. Unless the card was already shown, it marks the tool as
 * viewed in the user's app config and pushes that to Firebase. When the device is online, it asks
 * the fragment's view model to open the tele PWA at the BSE tips redirect. It then logs a start
 * event.
 */
package app.dashboard.cards

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.listeners5.TeleRedirectType
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Utils

class BseTipsClickAction(
    private val alreadyShown: Boolean,
    private val owner: TeleEntryPointVariantGDashboardFragment,
) : () -> Unit {

    override fun invoke() {
        val variantGDashboardFragment = owner
        // An already shown card stops here: there is no flag write, no launch and no analytics
        // event.
        if (alreadyShown) return
        // The viewed flag is written only when a view model exists, even though the flag itself
        // lives on the Firebase user.
        if (variantGDashboardFragment.viewModel != null) {
            FirebaseSingleton.user
                ?.appConfig
                ?.put("0_to_1_tool_viewed", true)
            FirebaseSingleton.updateUserOnFirebase()
        }
        // When offline, the launch is skipped but the analytics event below is still logged.
        if (Utils.checkConnectivity(variantGDashboardFragment.requireContext())) {
            variantGDashboardFragment.viewModel?.let {
                val i = Bundle().apply {
                    putSerializable(
                        "telecommuncation_redirect",
                        TeleRedirectType.BSE_TIPS
                    )
                }
                it.setLaunchTelePwa(i)
            }
        }
        val analyticsBundle = bundleOf(
            "tool_title" to "Things To Keep In Mind",
            "tool_type" to "0-1"
        ).apply {
            putString("variant", "g")
            putString("source", "home_screen")
            // user_type is b2c both when isB2bUser is false and when the view model is null.
            putString(
                "user_type",
                if (variantGDashboardFragment.viewModel?.isB2bUser == true) "b2b" else "b2c"
            )
        }
        AnalyticsHelper.logEvent(
            "therapy_psychiatry_bse_start",
            analyticsBundle
        )
    }
}
