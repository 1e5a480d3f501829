package app.login.ui

import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity

class LoginSignupLaunchAction(val activity: LoginSignupRevampActivity, val actionType: Int) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            // actionType 0 checks and submits the missing phone number; any other value the missing email address.
            0 -> activity.viewModel.submitMissingPhoneField()
            else -> activity.viewModel.submitMissingEmailField()
        }
    }
}
