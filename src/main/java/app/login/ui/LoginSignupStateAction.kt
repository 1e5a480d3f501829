/*
 * Runs one of three argument-less auth-screen actions, fixed by the action number. Action 0 skips
 * phone verification, action 1 clears WhatsApp consent and then enables social sign-in, and any
 * other number opens the privacy policy.
 */
package app.login.ui

import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity

class LoginSignupStateAction(
    val activity: LoginSignupRevampActivity,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                activity.viewModel.skipPhoneVerification()
            }
            1 -> {
                activity.viewModel.setWhatsappConsent(false)
                activity.viewModel.setSocialEnabled(true)
            }
            else -> {
                activity.openPrivacyPolicy()
            }
        }
    }
}
