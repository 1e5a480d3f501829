package loginactions

import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import kotlinx.coroutines.flow.update

/**
 * The create-account form's submit (kind 0): the view model checks the names and boxes and, when
 * they pass, signs the new user up. Kind 1 is the country code of the email-or-number entry's
 * country step: it shows the country-code sheet, or hides it when shown.
 */
class LoginSignupFormAction(val activity: LoginSignupRevampActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> activity.viewModel.emailNumberState.update { it.copy(isCountryCodeBottomSheetVisible = !it.isCountryCodeBottomSheetVisible) }
            else -> activity.viewModel.onCreateAccountSubmit(false)
        }
    }
}
