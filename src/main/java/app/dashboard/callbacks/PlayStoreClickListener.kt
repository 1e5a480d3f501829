/*
 * Handles clicks for two dashboard buttons, chosen by kind. Kind 0 starts a soft logout coroutine
 * on Dispatchers.Default in the home view model's scope, and does nothing if there is no home view
 * model. Any other kind logs a Play Store click, records that feedback was given, and asks the
 * home view model to open the store listing for this app's package through a navigation intent.
 */
package app.dashboard.callbacks

import kotlinx.coroutines.Dispatchers
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.fireAnalytics
import kotlinx.coroutines.launch
import app.dashboard.viewmodel.SoftLogoutCoroutine

class PlayStoreClickListener(
    private val fragment: V3DashboardFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val previous = fragment
                val homeVm = previous.homeViewModel
                if (homeVm != null) {
                    homeVm.viewModelScope.launch(Dispatchers.Default) { SoftLogoutCoroutine(homeVm).invokeSuspend() }
                }
            }
            else -> {
                fireAnalytics("dashboard_play_store_click", getAnalyticsBundle())
                // The flag is stored before navigation is requested, so it stays set even if that
                // request fails.
                ApplicationPersistence.getInstance().setBooleanValue("play_store_feedback_given", true)
                val uri = Uri.parse("market://details?id=" + fragment.requireActivity().packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                // NEW_DOCUMENT and MULTIPLE_TASK open the store in its own task, and NO_HISTORY
                // keeps it off the back stack once the user leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                try {
                    fragment.homeViewModel?.showFeedbackPopup(NavigationData(NavigationTarget.NAV_WITH_INTENT, navigationIntent = goToMarket))
                } catch (e: Exception) {
                    LogHelper.e("dashboardactivity", "error in showing play store ", e)
                    fragment.homeViewModel?.showFeedbackPopup(
                        NavigationData(
                            NavigationTarget.NAV_WITH_INTENT,
                            navigationIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + fragment.requireActivity().packageName))
                        )
                    )
                }
            }
        }
    }
}
