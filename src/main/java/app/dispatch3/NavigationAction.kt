package app.dispatch3

import app.journal.routes.JournalThoughtLearnMoreRoute
import app.profile.revamp.navigation.NavRoutes

/**
 * No-argument navigation callback over [navController]; [kind] selects the destination
 * or pops the back stack.
 */
class NavigationAction(
    private val navController: androidx.navigation.NavHostController,
    private val kind: Int
) : () -> Unit {

    /**
     * Kinds 2 and above all pop the back stack.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // Opens the learn-more route with source "inside_entry".
                J2.m.s(navController, JournalThoughtLearnMoreRoute("inside_entry", false), null, 6)
            }
            1 -> {
                J2.m.w(navController, NavRoutes.AccountAndSecurity, false)
            }
            2 -> {
                navController.u()
            }
            else -> {
                navController.u()
            }
        }
    }
}
