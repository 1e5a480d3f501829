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
        // Number and country edits go to the view model as they change; save confirms the new
        // number with a code sent to it. The country sheet opens from the code field and closes
        // on a pick or a dismiss.
        screenContent(
            phoneNumberState = state,
            valueActions = { viewModel.saveMobNumber(it) },
            saveActions = { viewModel.onAllowWhatsAppChanged(it) },
            revampSaveActions = { viewModel.onSavePhoneChanges() },
            navigateBack = { navController.navigateUp() },
            tipsToggle = { navController.navigateUp() },
            textHandler = { viewModel.onPhoneCountrySearch(it) },
            voidCallback = { viewModel.saveCountryCode(it) },
            passwordCallback = { viewModel.setPhoneCountrySheetVisible(it) },
            textCallback = { viewModel.clearPhoneCountrySearch() },
        )
    }
}
