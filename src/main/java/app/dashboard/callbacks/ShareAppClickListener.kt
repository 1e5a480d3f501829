/*
 * Kind 0 opens the profile and then refreshes card visibility. Any other kind asks the home view
 * model to show a chooser for sharing a fixed message, then grants the share-app badge if the user
 * does not have it yet.
 */
package app.dashboard.callbacks

import android.content.Intent
import android.view.View
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.persistence.FirebaseSingleton

class ShareAppClickListener(
    private val fragment: V3DashboardFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.openProfile()
                fragment.updateCardVisibility()
            }
            else -> {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "Hey there! Check out the Mindful App to live a happier life. https://link.mindful.example/ih")
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, "Share using")
                fragment.homeViewModel?.showFeedbackPopup(NavigationData(NavigationTarget.NAV_WITH_INTENT, navigationIntent = shareIntent))
                val singleton = FirebaseSingleton
                // The badge is granted only when a badge map exists and lacks the key. If the
                // user, model or map is null, the comparison is not false, so nothing is written
                // or synced. The user is pushed only when the badge is newly added.
                if (singleton.user?.userGamificationModel?.badges?.containsKey("completesShareApp") == false) {
                    singleton.user?.userGamificationModel?.badges?.put("completesShareApp", "badge_attained")
                    singleton.updateUserOnFirebase()
                }
            }
        }
    }
}
