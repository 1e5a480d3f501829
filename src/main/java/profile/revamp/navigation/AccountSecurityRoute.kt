/*
 * Renders the account-and-security screen for one navigation destination: it collects the parent
 * view model's account-security state and gives the screen callback objects built from that view
 * model and the nav controller. Each callback object receives an integer mode along with its
 * target, and that mode decides which view-model action or navigation step a click runs.
 */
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

class AccountSecurityRoute(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) :
    ComposableAction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        // The delegated collectAsState makes the screen recompose whenever
        // accountSecurityStateFlow emits a new value.
        val state by viewModel.accountSecurityStateFlow.collectAsState()
        // Handler kinds: field callback 4 and above handles the section click events, void
        // callback 1 toggles the more-options dropdown, action handler 3 (the else branch) opens
        // account deletion.
        accountAndSecurityContent(
            stateModel = state,
            onEditAction = ProfileRevampFieldCallback(
                viewModel, 4
            ),
            onBackClick = NavigateBackAction2(
                navController, 0
            ),
            onMoreOptionsClick = ProfileRevampVoidCallback(
                viewModel, 1
            ),
            onMoreOptionItemClick = ProfileRevampActionHandler(
                viewModel, 3
            )
        )
    }

}
