/*
 * Hosts the profile navigation graph: a NavHost that starts at the main screen, is padded by the
 * caller's insets, and sets every enter, exit and pop transition to none, so destinations switch
 * without animation. The destinations come from profileRevampGraph, which receives the shared
 * parent view model, the click callback, the controller and the SMS consent function.
 */
package profile.revamp.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.dorrino.b2b.components.profileRevamp.model.UiClickAction
import profile.revamp.navigation.ProfileRevampRoutes
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.components.profileRevamp.activity.LaunchSmsConsentFunction

@Composable
fun ProfileScaffold(
    additionalPadding: PaddingValues,
    navController: NavHostController,
    profileRevampParentViewModel: ProfileRevampParentViewModel,
    mainActivityViewModel: LaunchSmsConsentFunction,
    onClickAction: (UiClickAction) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = ProfileRevampRoutes.MainScreen,
        modifier = Modifier.padding(additionalPadding),
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None }
    ) {
        // The same navController given to NavHost is passed into the graph, so routes navigate
        // within this host.
        profileRevampGraph(profileRevampParentViewModel, onClickAction, navController, mainActivityViewModel)
    }
}
