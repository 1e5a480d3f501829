/*
 * Pops the top entry off the controller's back stack whenever it is invoked as a no-argument
 * callback. Every index takes the same popBackStack() call, including values above 1.
 */
package profile.revamp.navigation

import androidx.navigation.NavHostController

class NavBackActions(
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
            else -> {
                navController.popBackStack()
            }
        }
    }
}
