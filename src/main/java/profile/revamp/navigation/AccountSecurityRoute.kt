package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.accountAndSecurityContent
import app.profile.viewmodel.ProfileRevampParentViewModel

/**
 * Route for the account and security screen, backed by accountSecurityStateFlow.
 */
class AccountSecurityRoute(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) :
    ComposableAction {
    /**
     * Back pops the nav stack; menu, emergency-contact and section-visibility events go to the
     * parent view model.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        val state by viewModel.accountSecurityStateFlow.collectAsState()
        accountAndSecurityContent(
            state = state,
            menuItemClickHandler = {
                viewModel.handleMenuItemClick(action = it)
            },
            onBackClick = {
                navController.navigateUp()
            },
            onAddEmergencyContactClick = {
                viewModel.onAddEmergencyContactClick()
            },
            onSectionVisibilityChanged = {
                viewModel.onSectionVisibilityChanged(it)
            }
        )
    }

}
