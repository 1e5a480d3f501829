package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.ProfileCommunityContent
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem

/**
 * Route for the community profile section, wiring its form fields, avatar and banner callbacks to
 * the parent view model.
 */
class CommunityRoute(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) :
    ComposableAction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        // Back here does not pop the nav stack; it clears the selected tab by switching to NONE.
        ProfileCommunityContent(
            state = viewModel.communityStateFlow.collectAsState().value,
            avatarModelsLiveData = viewModel.avatarModelsLiveData2,
            onJoinCommunityClick = {
                viewModel.onJoinCommunityClick()
            },
            onBackClick = {
                viewModel.changeTab(ProfileMainMenuItem.NONE)
            },
            onNameFieldClick = {
                viewModel.onNameFieldClick()
            },
            onProfileEditTextEvents = { id, event ->
                viewModel.onProfileEditTextEvents(id, event)
            },
            onCountryPickFieldClick = {
                viewModel.onCountryPickFieldClick(it)
            },
            onChangeAvatarClick = {
                viewModel.onChangeAvatarClick(it)
            },
            showUpdatePhotoDialog = {
                viewModel.showUpdatePhotoDialog()
            },
            onLabelBannerActionListener = { id, action ->
                viewModel.onLabelBannerActionListener(action, navController)
            }
        )
    }

}
