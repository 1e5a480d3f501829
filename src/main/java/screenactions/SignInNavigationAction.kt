package screenactions

import androidx.navigation.NavHostController
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute

/**
 * "Sign in instead" on the create-account form: back to the email or number entry, keeping it on
 * the stack; one step up when that screen is not on the stack.
 */
class SignInNavigationAction(val navController: NavHostController, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (!navController.popBackStack(LoginSignupRevampRoute.EnterEmailNumberScreen, false)) {
            navController.navigateUp()
        }
    }
}
