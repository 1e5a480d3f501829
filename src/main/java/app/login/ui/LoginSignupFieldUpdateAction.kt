/*
 * Forwards one auth-screen input to the view model, chosen by the action number. Action 0 casts
 * the value to TextFieldValue for updateMissingPhone, and any other number casts it to Boolean for
 * setAbove18Checked.
 */
package app.login.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity

class LoginSignupFieldUpdateAction(
    val activity: LoginSignupRevampActivity,
    val action: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                activity.viewModel.updateMissingPhone(value as TextFieldValue)
            }
            else -> {
                activity.viewModel.setAbove18Checked(value as Boolean)
            }
        }
    }
}
