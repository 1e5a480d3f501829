package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.screenContent
import app.profile.viewmodel.ProfileRevampParentViewModel

/**
 * Route for updating the phone number, driven by phoneNumberStateFlow.
 */
class UpdatePhoneRoute(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) :
    ComposableAction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        val state by viewModel.phoneNumberStateFlow.collectAsState()
        // Number and country-code edits are saved to the view model as they change; saving closes
        // the password dialog in its callback, and the entered password goes to re-authentication.
        screenContent(
            state = state,
            onCallingCodeChanged = { viewModel.saveCountryCode(it) },
            onMobileNumberChanged = { viewModel.saveMobNumber(it) },
            onEmergencyContactChanged = { viewModel.saveAltCountryCode(it) },
            onBackClick = { navController.navigateUp() },
            onCountryPickFieldClick = { navController.navigate(it) },
            onUseAsEmergencyContactChanged = { checked -> viewModel.onUseAsEmergencyContactChanged(checked) },
            onAllowWhatsAppChanged = { allow -> viewModel.onAllowWhatsAppChanged(allow) },
            onSaveClick = { viewModel.onSavePhoneChanges { it.hidePasswordDialog() } },
            onPasswordEntered = { viewModel.handleReauthForPhoneUpdate(it) }
        )
    }
}
