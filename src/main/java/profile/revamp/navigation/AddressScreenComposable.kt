/*
 * Renders the address screen from addressStateFlow, collected as Compose state, so each new
 * address state recomposes AddressScreen. Each callback slot is filled by a small handler built
 * from the view model plus an int type that selects its behaviour. The lambdas build a new handler
 * on every call rather than holding one.
 */
package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.callbacks4.DispatchAction
import app.profile.ui.AddressScreen
import app.profile.viewmodel.ProfileRevampParentViewModel

class AddressScreenComposable(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The arguments are positional, so swapping two of them would wire the wrong handler to a
        // slot. ProfileRevampNavigationActions with type 0 resets the address screen before going
        // up, and AddressScreenCallbacks with type 0 sets isUpdateFlow.
        AddressScreen(
            viewModel.addressStateFlow.collectAsState().value,
            { ProfileRevampTextHandler(viewModel, 0)(it) },
            { ProfileRevampValueHandler(viewModel, 0)(it) },
            { ProfileRevampActionHandler(viewModel, 0)() },
            { ProfileRevampTextCallback(viewModel, 1)(it) },
            { ProfileRevampNoArgCallback(viewModel, 1)() },
            { DispatchAction(8, viewModel, navController)() },
            ProfileRevampNavigationActions(viewModel, navController, 0),
            AddressScreenCallbacks(viewModel, 0)
        )
    }
}
