/*
 * Renders the update-email screen from the parent view model's email state. It wires the screen to
 * mode-selected handler objects: two call into the view model and two act on the nav controller.
 */
package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.UpdateEmailContent
import app.profile.viewmodel.ProfileRevampParentViewModel

class UpdateEmailRoute(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) :
    ComposableAction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        // The delegated state makes UpdateEmailContent recompose on each updateEmailStateFlow
        // emission. The handler objects are created again on every recomposition, each time with
        // the same view model or controller and the same mode.
        val state by viewModel.updateEmailStateFlow.collectAsState()
        // Handler kinds: event kind 2 takes the typed email, actions kind 5 (the else branch) saves
        // a changed email, and both navigation actions pop this screen.
        UpdateEmailContent(
            state = state,
            eventHandler = ProfileEventHandler(
                viewModel, 2
            ),
            actions = ProfileRevampActions(
                viewModel, 5
            ),
            navControllerActions = NavControllerActions(
                navController, 0
            ),
            navBackActions = NavBackActions(
                navController, 0
            )
        )
    }

}
