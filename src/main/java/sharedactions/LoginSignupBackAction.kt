package sharedactions

import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute

/**
 * The back and "to login" taps of the login screens, told apart by [kind]:
 * 9 (built with the NavController) goes back to the email or number entry, keeping it on the stack,
 * so the user can log in with the new password; any other kind (built with the activity) is a
 * plain system back on the hosting activity.
 */
class LoginSignupBackAction private constructor(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {

    constructor(navController: NavController, kind: Int) : this(navController as Any, kind)

    constructor(activity: ComponentActivity, kind: Int) : this(activity as Any, kind)

    override fun invoke() {
        when (kind) {
            9 -> {
                val navController = target as NavController
                // When the entry screen is not on the stack (started elsewhere) it falls back to
                // one step up.
                if (!navController.popBackStack(LoginSignupRevampRoute.EnterEmailNumberScreen, false)) {
                    navController.navigateUp()
                }
            }
            else -> (target as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
