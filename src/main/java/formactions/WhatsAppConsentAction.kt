package formactions

import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity

/**
 * The WhatsApp consent box of the create-account forms: the ticked value becomes the account
 * state's consent, sent with the new account.
 */
class WhatsAppConsentAction(val activity: LoginSignupRevampActivity, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        activity.viewModel.setWhatsappConsent(checked)
    }
}
