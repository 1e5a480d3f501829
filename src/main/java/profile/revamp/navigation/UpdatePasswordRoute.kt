/*
 * Acts as the composable content of the update-password destination, taking the animation scope,
 * back-stack entry, Composer and change flags as a four-argument function. On each composition it
 * collects the view model's password state flow and passes the current value to
 * UpdatePasswordComposables. It also passes a set of callbacks, all built with index 0. The
 * navigation callbacks use the controller and the others use the view model.
 */
package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ui.UpdatePasswordComposables
import app.profile.viewmodel.ProfileRevampParentViewModel
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import com.dorrino.b2b.components.profileRevamp.model.UpdatePasswordState

class UpdatePasswordRoute(
    private val navController: NavHostController,
    private val viewModel: ProfileRevampParentViewModel
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        val passwordStateFlow = viewModel.passwordStateFlow
        // collectAsState is called through the given Composer, so each value the flow emits
        // triggers recomposition. .value reads the latest value.
        val passwordState: UpdatePasswordState = callComposable(composer) { passwordStateFlow.collectAsState() }.value
        // With index 0, ProfileRevampActions validates and saves the password,
        // NavControllerActions and NavBackActions each pop one entry, and
        // ProfileRevampToggleActions clears the password-change flag. The final 0 is passed as the
        // change flags.
        UpdatePasswordComposables.invoke(
            passwordState,
            ProfileRevampPasswordCallback(
                viewModel,
                0
            ),
            ProfileRevampTextCallback(
                viewModel,
                0
            ),
            ProfileRevampNoArgCallback(
                viewModel,
                0
            ),
            ProfileRevampActions(
                viewModel,
                0
            ),
            NavControllerActions(
                navController,
                0
            ),
            NavBackActions(
                navController,
                0
            ),
            ProfileRevampToggleActions(
                viewModel,
                0
            ),
            composer,
            0
        )
    }
}
