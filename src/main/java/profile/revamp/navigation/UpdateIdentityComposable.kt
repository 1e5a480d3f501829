/*
 * Renders the update-identity screen from updateIdentityStateFlow, collected as Compose state. It
 * passes in handler objects, each built from the view model and an int type that selects its
 * behaviour. The callbacks are positional, so their order must match the screen's parameters.
 */
package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.journal.ui.SwitchableCallback
import app.profile.ui.UpdateIdentityScreen
import app.profile.viewmodel.ProfileRevampParentViewModel

class UpdateIdentityComposable(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // LinkedAccountActions with type 0 saves the view model's pendingValue on Dispatchers.IO
        // when one is set, and does nothing when it is null.
        UpdateIdentityScreen(
            viewModel.updateIdentityStateFlow.collectAsState().value,
            ProfileMenuAction(
            viewModel,
            1
            ),
            UpdateNameAction(
            viewModel,
            1
            ),
            ProfileCommunityActions(
            viewModel,
            1
            ),
            ProfileRevampNoArgActions(
            viewModel,
            1
            ),
            LinkedAccountActions(
            viewModel,
            0
            ),
            SwitchableCallback(
            6,
            viewModel,
            navController
            ),
            )
    }
}
