package app.login.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import kotlinx.coroutines.flow.update
import login.profilepin.PinScreenEvent

/**
 * One handler type serves several callbacks; actionType picks the branch and the cast of p1 must
 * match it, or a ClassCastException is thrown.
 */
class LoginSignupActionHandler(val activity: LoginSignupRevampActivity, val actionType: Int = 0) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (actionType) {
            0 -> {
                // The dialog's boolean result is not used; the picker state is reset either way.
                p1 as Boolean
                activity.viewModel.profilePickerState.update {
                    it.copy(isLoading = false, isLogoutDialogVisible = false)
                }
            }

            1 -> {
                val phone = p1 as TextFieldValue
                activity.viewModel.updateMissingPhone(phone)
            }

            2 -> {
                val viewModel = activity.viewModel
                when (val event = p1 as PinScreenEvent) {
                    // Clearing the pin restarts profile pin setup instead of just emptying the
                    // field.
                    PinScreenEvent.OnClear -> {
                        viewModel.setUpProfilePin()
                    }

                    is PinScreenEvent.OnPinValueChange -> {
                        // Typing clears any earlier error message so a stale error is not shown
                        // against new input.
                        viewModel.otpInputState.update { it.copy(otpText = event.otpText, errorMessage = "") }
                    }

                    PinScreenEvent.OnSubmit -> {
                        viewModel.navigateBackFromAddChild()
                    }
                }
            }

            else -> {
                val lastName = p1 as TextFieldValue
                activity.viewModel.updateName(lastName)
            }
        }
    }
}
