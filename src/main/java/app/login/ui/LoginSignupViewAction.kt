/*
 * Skips a verification step with no argument: kind 0 skips phone verification, and any other kind
 * skips email verification.
 */
package app.login.ui

import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity

class LoginSignupViewAction(val activity: LoginSignupRevampActivity, val actionType: Int) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> {
                activity.viewModel.skipPhoneVerification()
            }

            else -> {
                activity.viewModel.skipEmailVerification()
            }
        }
    }
}
