/*
 * A callback that pops the nav controller up one level; mode 0 and every other mode behave the
 * same.
 */
package profile.revamp.navigation

import androidx.navigation.NavHostController

class NavigateBackAction2(
    val navController: NavHostController,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> navController.navigateUp()
            else -> navController.navigateUp()
        }
    }
}
