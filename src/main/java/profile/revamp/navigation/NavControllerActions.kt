/*
 * Supplies a no-argument back callback. Index 0, 1 or 2 pops only the top entry, and any other
 * index pops entries down to the NavTargetAction route.
 */
package profile.revamp.navigation

import androidx.navigation.NavHostController
import profile.revamp.navigation.ProfileRevampRoutes as NavRoutes

class NavControllerActions(
    private val navController: NavHostController,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                navController.popBackStack()
            }
            1 -> {
                navController.popBackStack()
            }
            2 -> {
                navController.popBackStack()
            }
            else -> {
                // Passing false as the inclusive flag keeps NavTargetAction on the stack as the
                // new top destination.
                navController.popBackStack(NavRoutes.NavTargetAction, false)
            }
        }
    }
}
