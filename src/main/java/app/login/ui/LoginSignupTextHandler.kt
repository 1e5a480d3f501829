/*
 * Forwards text edits to the view model: kind 0 is the first name, and any other kind is the
 * missing email. A null or non-TextFieldValue argument throws at the cast, before either branch.
 */
package app.login.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity

class LoginSignupTextHandler(val activity: LoginSignupRevampActivity, val actionType: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val textModel = p1 as TextFieldValue
        when (actionType) {
            0 -> {
                activity.viewModel.updateFirstName(textModel)
            }

            else -> {
                activity.viewModel.updateMissingEmail(textModel)
            }
        }
    }
}
