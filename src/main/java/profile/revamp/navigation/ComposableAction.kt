package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * Content of one profile destination: drawn for the back-stack entry inside the nav host's
 * animated scope.
 */
interface ComposableAction {
    @Composable
    fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int)
}
