package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.AvatarOptions
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.components.profileRevamp.model.InfoUpdateType

/**
 * Route that renders the contact-info detail screen, reading account-security state and the view
 * model's current update type to pick its title.
 */
class ContactInfoRoute(
    val navController: NavHostController,
    val viewModel: ProfileRevampParentViewModel
) :
    ComposableAction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        val state by viewModel.accountSecurityStateFlow.collectAsState()

        // The title follows currentInfoUpdateType, and for PHONE it also changes while
        // isSubmitting is set; any type not listed gets the default title.
        val title = viewModel.application.applicationContext.getString(
            when (viewModel.currentInfoUpdateType) {
                InfoUpdateType.NAME -> 2132019947
                InfoUpdateType.EMAIL -> 2132019465
                InfoUpdateType.PHONE -> if (viewModel.isSubmitting) 2132019945 else 2132017260
                InfoUpdateType.MANAGE_DEVICES -> 2132019430
                InfoUpdateType.PASSWORD -> 2132019650
                InfoUpdateType.IDENTITY -> 2132017844
                else -> 2132019474
            }
        )

        // The phone option shows when a phone number is stored, the e-mail option when an e-mail
        // is stored and verified; each option sends a code to that channel (ProfileUpdateHandler
        // mode 0 with isEmail false/true) before the update named by currentInfoUpdateType.
        AvatarOptions(
            !state.phone.isBlank(),
            !state.email.isBlank(),
            !state.isEmailVerified,
            title = title,
            onBackClick = { navController.navigateUp() },
            viewModel = ProfileUpdateHandler(viewModel, 0)
        )
    }
}
