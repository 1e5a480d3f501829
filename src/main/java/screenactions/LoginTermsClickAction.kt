package screenactions

import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity

/** The terms link of the create-account form: opens the terms and conditions page. */
class LoginTermsClickAction(val activity: LoginSignupRevampActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.openTermsAndConditions()
    }
}
