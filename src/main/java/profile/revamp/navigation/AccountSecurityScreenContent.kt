package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.viewmodel.ProfileRevampParentViewModel

/**
 * Composable content for account and security in the four-argument form (scope, back-stack entry,
 * Composer, changed flags); it draws [AccountSecurityRoute], the screen's route.
 */
class AccountSecurityScreenContent (
    val nav: NavHostController,
    val parent: ProfileRevampParentViewModel
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val composer = p3 as Composer
        callComposable(composer) {
            AccountSecurityRoute(nav, parent).invoke(p1 as AnimatedContentScope, p2 as NavBackStackEntry, composer, 0)
        }
    }
}
