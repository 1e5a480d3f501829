/*
 * Click callback that DashboardTeleFragment.updatePackages passes to ObriTraAdapter. For each
 * tapped card it first logs an analytics event with the user's course, a fixed variant and the
 * card position. It then asks the fragment's dashboard view model to show the tele popup.
 */
package app.dashboard.callbacks

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.listeners5.TeleRedirectType
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.getAnalyticsBundle

class TeleClickHandler(val owner: DashboardTeleFragment) :
    (String, String, Int) -> Unit {

    override fun invoke(
        uuid: String,
        name: String,
        position: Int
    ) {

        AnalyticsHelper.logEvent(

            "therapy_psychiatry_db_card_click",

            getAnalyticsBundle().apply {

                putString("course", FirebaseSingleton.user?.currentCourseName)

                putString("variant", "g")

                // position is recorded as how far along the horizontal carousel the tapped card
                // was.
                putInt("horizontal_scroll_depth", position)
            }
        )
        // Does nothing if the fragment's navViewModel has not been set. The bundle matches the one
        // the fragment's TELE_LAUNCHER observer builds, plus the card's uuid.
        owner.navViewModel?.showFeedbackPopup(
            NavigationData(
                navigationIntentType = NavigationTarget.NAV_TELE,
                bundle = Bundle().apply {

                    putSerializable(
                        "telecommuncation_redirect",
                        if (owner.useProfileRedirect)
                            TeleRedirectType.PROFILE
                        else
                            TeleRedirectType.PROFILE_PSYCHIATRIST
                    )

                    putString("uuid", uuid)
                },

                startActivityForResultLauncherType = DashboardEventType.TELE_LAUNCHER
            )
        )
    }
}
