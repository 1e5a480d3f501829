/*
 * Turns a kind code into one navigation call on the controller, for callers that expect a
 * no-argument lambda.
 */
package app.dispatch3

import app.journal.routes.JournalThoughtLearnMoreRoute
import profile.revamp.navigation.ProfileRevampRoutes

/**
 * No-argument navigation callback over [navController]; [kind] selects the destination
 * or pops the back stack.
 */
class NavigationAction(
    private val navController: androidx.navigation.NavHostController,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        // Kind 0 opens the learn-more route from inside an entry, and kind 1 pops back to
        // AccountAndSecurityScreen while keeping it on the stack. Any other kind navigates up.
        when (kind) {
            0 -> {
                navController.navigate(JournalThoughtLearnMoreRoute("inside_entry", false))
            }
            1 -> {
                navController.popBackStack(ProfileRevampRoutes.AccountAndSecurityScreen, false)
            }
            2 -> {
                navController.navigateUp()
            }
            else -> {
                navController.navigateUp()
            }
        }
    }
}
