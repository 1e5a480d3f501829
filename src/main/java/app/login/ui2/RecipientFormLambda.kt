package app.login.ui2

import app.callbacks2.DispatchCallback
import app.journal.ui.CallbackDispatcher
import app.journal.ui.SwitchedAction
import app.login.ui.LoginBackAction
import app.login.ui.LoginFieldUpdateHandler
import app.login.ui.LoginSignupConfirmPasswordAction
import app.login.ui.LoginSignupInputHandler
import app.login.ui.LoginSignupPasswordAction
import app.ui.actions.ActionWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.RecipientType

/**
 * Captures every argument of OtpLoginScreen so the screen can be passed around as a plain object
 * and drawn later through invoke. All values are fixed when the object is built, so a changed
 * field or flag needs a new instance before it shows on screen.
 */
class RecipientFormLambda(
    val recipient: String,
    val recipientCountryCode: String,
    val recipientType: RecipientType,
    val firstNameField: TextFieldValue,
    val firstNameFieldError: String,
    val lastNameField: TextFieldValue,
    val lastNameFieldError: String,
    val enabled: Boolean,
    val loading: Boolean,
    val checkBoxChecked: Boolean,
    val checkBoxError: String,
    val submitEnabled: Boolean,
    val formState: SwitchedAction,
    val errorState: DispatchCallback,
    val onFirstNameChange: LoginSignupPasswordAction,
    val onLastNameChange: LoginSignupConfirmPasswordAction,
    val onCheckBoxChange: LoginSignupInputHandler,
    val onSubmit: LoginFieldUpdateHandler,
    val onNavigate: LoginBackAction,
    val onDismiss: ActionWrapper,
    val bannerState: CallbackDispatcher
) {
    /**
     * Forwards every captured value, unchanged and by the same name, so a parameter added to
     * OtpLoginScreen must be added here as a property too.
     */
    @Composable
    operator fun invoke() {
        OtpLoginScreen(
            recipient = recipient,
            recipientCountryCode = recipientCountryCode,
            recipientType = recipientType,
            firstNameField = firstNameField,
            firstNameFieldError = firstNameFieldError,
            lastNameField = lastNameField,
            lastNameFieldError = lastNameFieldError,
            enabled = enabled,
            loading = loading,
            checkBoxChecked = checkBoxChecked,
            checkBoxError = checkBoxError,
            submitEnabled = submitEnabled,
            formState = formState,
            errorState = errorState,
            onFirstNameChange = onFirstNameChange,
            onLastNameChange = onLastNameChange,
            onCheckBoxChange = onCheckBoxChange,
            onSubmit = onSubmit,
            onNavigate = onNavigate,
            onDismiss = onDismiss,
            bannerState = bannerState
        )
    }
}
