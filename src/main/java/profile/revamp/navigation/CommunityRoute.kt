package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.toMutableStateList
import app.profile.ui.ProfileCommunitySection
import app.profile.viewmodel.ProfileRevampParentViewModel

/**
 * Route for the community profile section, wiring its form fields, avatar sheet and join card to
 * the parent view model.
 */
class CommunityRoute(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) :
    ComposableAction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        // The avatar sheet lists the community avatars by address; picking one marks it, saving
        // stores it. Back leaves the section.
        val avatarUrls = viewModel.avatarModelsLiveData2.map { it.url }.toMutableStateList()
        ProfileCommunitySection(
            state = viewModel.communityStateFlow.collectAsState().value,
            avatarUrlList = avatarUrls,
            communityActions = { viewModel.launchCommunityAction() },
            updateHandler = { viewModel.updateCommunityUserName(it) },
            resetPasswordHandler = { viewModel.updateCommunityBioText(it) },
            actionListener = { viewModel.toggleCommunityAvatarSheet() },
            profileCountryHandler = { url -> viewModel.selectCommunityAvatar(url) },
            linkedAccountsHandler = { viewModel.saveCommunityAvatar() },
            saveClickHandler = { viewModel.saveCommunityChanges() },
            onBackPress = { navController.navigateUp() }
        )
    }

}
