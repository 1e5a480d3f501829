/*
 * Runs the parent view model's start-up steps in a fixed order. These are the profile flags,
 * navigation for users without a course, stats and subscription loading, a one-time stats-trigger
 * flag, the mood badge check, and last the organization link check. deepLinkPending is cleared
 * just before that check is launched, so only the check itself sets it true again, and only for
 * non-patient users.
 */
package app.dashboard2

import androidx.lifecycle.viewModelScope
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.StatPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.launch
import tracker.repository.CheckAndAssignMoodTrackBadge

class InitialiseParentCoroutine(
    private val viewModel: V3ParentViewModel
){
    suspend fun execute(){
        // Add old profile flag in application persistence
        if (FirebaseSingleton.user?.appConfig?.containsKey("profile_experiment") == false || FirebaseSingleton.user?.appConfig?.get("profile_experiment") == false) {
            ApplicationPersistence.getInstance().setBooleanValue("is_old_profile", true)
            if (!ApplicationPersistence.getInstance().getBooleanValue("new_profile_tooltip_shown", false)) {
                ApplicationPersistence.getInstance().setBooleanValue("new_profile_tooltip_shown", false)
            }
        }

        // Without a current course: condition selection when signed in, log out otherwise
        if (FirebaseSingleton.user?.currentCourse == null) {
            // A signed-in user without a course goes to condition selection; with no user at all
            // the route is log out.
            FirebaseSingleton.user?.let {
                viewModel.navigationEvents.value =
                    SingleUseEvent(NavigationData(NavigationTarget.NAV_CONDITION_SELECTION))
            } ?: run {
                viewModel.navigationEvents.value =
                    SingleUseEvent(NavigationData(NavigationTarget.NAV_LOG_OUT))
            }
        }

        StatPersistence.initialise()
        SubscriptionPersistence.fetchData(viewModel)

        // Sets the flag and pushes the user when the config is empty or the flag is not exactly
        // true; once it is stored as true, later runs skip the upload.
        if (FirebaseSingleton.user?.appConfig.isNullOrEmpty() || FirebaseSingleton.user?.appConfig?.get("trigger_stats_cloud_function") != true) {
            FirebaseSingleton.user?.appConfig?.put("trigger_stats_cloud_function", true)
            FirebaseSingleton.updateUserOnFirebase()
        }
        CheckAndAssignMoodTrackBadge().assignMoodTrackBadge()

        viewModel.deepLinkPending = false

        viewModel.viewModelScope.launch {
            CheckOrgLogoCoroutine(viewModel).execute()
        }

    }
}
