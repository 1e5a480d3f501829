package loginactions

import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity

/**
 * The create-account form's submit (kind 0): the view model checks the names and boxes and, when
 * they pass, signs the new user up.
 */
class LoginSignupFormAction(val activity: LoginSignupRevampActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> activity.viewModel.onCreateAccountSubmit(false)
        }
    }
}
