package profile.revamp.navigation

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import profile.revamp.routes.NavTargetAction

/**
 * Back navigation; modes 0 and other values share one call, while mode 1 goes to NavTargetAction
 * with false.
 */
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
                NavController.w(nav, NavTargetAction, false)
            }

            else -> {
                nav.navigateUp()
            }
        }
    }
}
