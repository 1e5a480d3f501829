/*
 * Handles two observed values by kind. Kind 0 takes a one-shot list of quizzes and passes it to
 * the fragment's matching-provider handling at most once. Any other kind builds a Play
 * subscriptions link from the stored subscription type and this package, hands it to the home view
 * model as navigation, and logs the banner click with its day.
 */
package app.dashboard.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import app.uimodel.SubscriptionBannerData
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.SingleUseEvent

class SubscriptionUpdateHandler(
    private val fragment: V3DashboardFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val matchingQuizzes = value as SingleUseEvent<List<String>>? ?: return
                // An already-consumed event gives null and nothing happens; a null value has
                // already returned above.
                matchingQuizzes.contentIfNotHandled?.let { fragment.handleMatchingProviders(it) }
            }
            else -> {
                val data = value as SubscriptionBannerData
                // The day goes into the analytics bundle first, but the event is logged only after
                // navigation is requested.
                val bundle = Bundle().apply { putLong("day", data.day) }
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/account/subscriptions" +
                                "?sku=" + SubscriptionPersistence.subscriptionType +
                                "&package=" + fragment.requireActivity().packageName
                    ),
                )
                fragment.homeViewModel?.showFeedbackPopup(NavigationData(NavigationTarget.NAV_WITH_INTENT, navigationIntent = intent))
                AnalyticsHelper.logEvent("hold_message_snackbar_update_click", bundle)
            }
        }
    }
}
