/*
 * Bundles what the profile main page needs into one holder: the page state, the observable avatar
 * URL list and one handler object per section. Its invoke renders ProfileContent. Because these
 * are constructor properties, a caller can keep one instance and render the page by calling it,
 * instead of rebuilding the long argument list each time.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainPageState
import app.journal.ui.ActionDispatcher2
import profile.revamp.navigation.ProfileMenuAction
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileRevampInputActions
import profile.revamp.navigation.ProfileRevampNoArgActions
import profile.revamp.navigation.ProfileRevampSaveActions
import profile.revamp.navigation.ProfileRevampSubmitActions
import profile.revamp.navigation.ProfileRevampValueActions
import profile.revamp.navigation.ProfileRevampVoidCallback
import profile.revamp.navigation.UpdateNameAction

class ProfileMainPageLambda(
    val pageState: ProfileMainPageState,
    val avatarUrlList: SnapshotStateList<String>,
    val profileHeaderActions: ProfileRevampNoArgActions,
    val personalInfoActions: ProfileRevampValueActions,
    val contactActions: ProfileRevampInputActions,
    val emergencyActions: ProfileRevampSaveActions,
    val preferencesActions: ProfileRevampSubmitActions,
    val goalsActions: ProfileRevampFieldCallback,
    val notificationActions: ProfileRevampVoidCallback,
    val sheetController: ActionDispatcher2,
    val subscriptionActions: ProfileMenuAction,
    val logoutActions: UpdateNameAction,
    val onBackClick: () -> Unit,
) {
    /**
     * Invoking the holder renders ProfileContent with the stored handlers, in the order the
     * profile route (ProfileMainPageContent) hands them over.
     */
    @Composable
    operator fun invoke() {
        // Most handler objects are called inside new lambdas to fit ProfileContent's parameter
        // types, while emergencyActions and preferencesActions pass through unchanged. The avatar
        // lambda turns a URL back into its position with avatarUrlList.indexOf when it is invoked,
        // so it follows the list's current contents. A URL not in the list gives -1, and a
        // repeated URL gives its first position: for [a, b, a], the second a maps to 0.
        ProfileContent(
            pageState,
            avatarUrlList,
            { subscriptionActions() },
            { profileHeaderActions() },
            { personalInfoActions(it) },
            { url -> contactActions(avatarUrlList.indexOf(url)) },
            emergencyActions,
            preferencesActions,
            { goalsActions(it) },
            { sheetController() },
            { notificationActions() },
            { logoutActions() },
            onBackClick
        )
    }
}
