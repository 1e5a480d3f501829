/*
 * Renders the logged-in devices screen from a call whose third argument must be a Composer. It
 * hands the collected loggedInDeviceStateFlow value and loggedInDevicesLiveData to the devices
 * content, along with handlers bound to the parent view model.
 */
package profile.revamp.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.profile.viewmodel.ProfileRevampParentViewModel
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import app.profile.ui.DevicesContent as LoggedInDevicesContent

class LoggedInDevicesScreenContent (
    val nav: NavHostController,
    val parent: ProfileRevampParentViewModel
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val activity = p3 as Composer
        val state = callComposable(activity) { parent.loggedInDeviceStateFlow.collectAsState() }.value
        // The back callback is NavigateBackAction with mode 0, which calls navigateUp.
        callComposable(activity) { LoggedInDevicesContent(
            state,
            parent.loggedInDevicesLiveData,
            LinkedAccountActions(parent, 2),
            ProfileSaveActions(parent, 1),
            ProfileRevampSaveActions(parent, 1),
            NavigateBackAction(nav, 0)
        ) }
    }
}
