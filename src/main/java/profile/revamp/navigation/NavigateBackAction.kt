/*
 * Back handler for a NavHostController, chosen by mode. Mode 1 pops the back stack to
 * NavTargetAction and keeps that destination; mode 0 and any other value navigate up.
 */
package profile.revamp.navigation

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import profile.revamp.navigation.ProfileRevampRoutes.Companion.NavTargetAction

class NavigateBackAction (
    val nav: NavHostController,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                nav.navigateUp()
            }

            1 -> {
                nav.popBackStack(NavTargetAction, false)
            }

            else -> {
                nav.navigateUp()
            }
        }
    }
}
