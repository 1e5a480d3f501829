package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.emergencyContactsScreen
import app.profile.viewmodel.ProfileRevampParentViewModel

/**
 * Route for the emergency contacts list; every user action is forwarded to the shared parent view
 * model.
 */
class EmergencyContactRoute(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) :
    ComposableAction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        // Back goes through the view model to the main screen, while the account-security link
        // pops the nav stack instead, so the two exits behave differently.
        emergencyContactsScreen(
            emergencyContactItemsLiveData = viewModel.emergencyContactItemsLiveData,
            state = viewModel.emergencyContactStateFlow.collectAsState().value,
            onAddEmergencyContactClick = {
                viewModel.onAddEmergencyContactClick()
            },
            onDeleteEmergencyContactsClick = {
                viewModel.onDeleteEmergencyContactsClick(it)
            },
            onEditEmergencyContact = {
                viewModel.onEditEmergencyContactClick(it)
            },
            onBackClick = {
                viewModel.goBacktoMainScreen()
            },
            menuItemClickHandler = {
                viewModel.handleMenuItemClick(it)
            },
            onNavAccountSecurityClick = {
                navController.navigateUp()
            }
        )
    }

}
