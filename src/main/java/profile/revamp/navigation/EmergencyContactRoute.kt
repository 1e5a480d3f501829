/*
 * Shows the emergency contacts screen, giving it the parent view model's contact list and the
 * current value of its emergency-contact state flow. Each user action goes straight to a
 * view-model method, so the screen itself holds no logic. Only back touches the nav controller.
 */
package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.EmergencyContactsScreen
import app.profile.viewmodel.ProfileRevampParentViewModel

class EmergencyContactRoute(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) :
    ComposableAction {
    /**
     * The edit callback passes only the contact's id to the view model, while the dropdown and
     * delete callbacks pass on whatever item the screen gives them.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        // Dropdown, add, edit and delete go to the shared view model; back pops the nav stack.
        EmergencyContactsScreen(
            contactList = viewModel.emergencyContactItemsLiveData,
            state = viewModel.emergencyContactStateFlow.collectAsState().value,
            onMoreOptionsClick = {
                viewModel.toggleEmergencyDropdown(it)
            },
            onAddContactClick = {
                viewModel.launchEmergencyContactFlow()
            },
            onEditClick = {
                viewModel.editEmergencyContact(it.id)
            },
            onDeleteClick = {
                viewModel.toggleDeleteEmergencyContactDialog(it)
            },
            onConfirmDelete = {
                viewModel.confirmDeleteEmergencyContact()
            },
            onBackPressed = {
                navController.navigateUp()
            }
        )
    }

}
