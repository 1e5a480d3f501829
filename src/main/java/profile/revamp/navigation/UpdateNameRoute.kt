/*
 * Renders the update-name section from the parent view model's name state. Back clicks and text
 * edits go to the view model, and navigation goes through the nav controller.
 */
package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.UpdateNameSection
import app.profile.viewmodel.ProfileRevampParentViewModel

class UpdateNameRoute(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) :
    ComposableAction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        val state by viewModel.updateNameState.collectAsState()
        // onSaveClick uses UpdateNameAction mode 3, which falls into its else branch and saves the
        // trimmed first and last names only when the state marks the name as changed.
        UpdateNameSection(
            state = state,
            onBackClick = {
                viewModel.onBackClick()
            },
            onProfileEditTextEvents = { id, event ->
                viewModel.onProfileEditTextEvents(id, event)
            },
            onSaveClick = UpdateNameAction(viewModel, 3),
            navigateBack = {
                navController.navigateUp()
            },
            navigateTo = {
                navController.navigate(it)
            }
        )
    }

}
