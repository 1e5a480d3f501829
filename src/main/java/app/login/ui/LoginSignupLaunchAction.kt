package app.login.ui

import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity

class LoginSignupLaunchAction(val activity: LoginSignupRevampActivity, val actionType: Int) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            // actionType 0 checks the phone number; any other value checks the email address.
            0 -> activity.viewModel.checkPhoneNumber()
            else -> activity.viewModel.checkEmailAddress()
        }
    }
}
