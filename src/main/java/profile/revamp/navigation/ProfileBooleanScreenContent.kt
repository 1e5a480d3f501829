package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.dispatch3.NavigationAction
import app.profile.ui.IdentityConfirmationScreen
import app.profile.viewmodel.ProfileRevampParentViewModel

/**
 * Composable content for the delete-account prompt: confirming deletes the account, back leaves
 * the screen, and the flag from isLoadingStateFlow enables the confirm button.
 */
class ProfileBooleanScreenContent (
    val nav: NavHostController,
    val parent: ProfileRevampParentViewModel
) : ComposableAction {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        // Collecting the flow makes this content recompose whenever the loading flag changes.
        val isLoading = parent.isLoadingStateFlow.collectAsState()
        IdentityConfirmationScreen(
            ProfileCommunityActions(parent, 3),
            NavigationAction(nav, 1),
            isLoading.value,
        )
    }
}
