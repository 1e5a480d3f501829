package profile.revamp.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.dispatch3.NavigationAction
import app.profile.viewmodel.ProfileRevampParentViewModel
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import app.profile.ui.UpdateIdentityScreen

/**
 * Composable content for the identity update screen; p3 must be the Composer.
 */
class ProfileBooleanScreenContent (
    val nav: NavHostController,
    val parent: ProfileRevampParentViewModel
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val activity = p3 as Composer
        // Collecting the flow makes this content recompose whenever the loading flag changes.
        val isLoading = callComposable(activity) { parent.isLoadingStateFlow.collectAsState() }
        UpdateIdentityScreen(
            ProfileCommunityActions(parent, 3),
            NavigationAction(nav, 1),
            isLoading.value,
            activity,
            0
        )
    }
}
