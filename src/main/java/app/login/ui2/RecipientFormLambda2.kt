package app.login.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.login.ui.LoginSignupConfirmPasswordAction
import app.login.ui.LoginSignupPasswordAction
import app.login.ui.LoginSignupSkipAction
import validation.PasswordValidationState
import app.profile.validation.FieldStatus
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Holds every argument of a PasswordForm call so that Compose can invoke it again later as a restart
 * lambda with a fresh composer. All values are captured once at construction and passed on
 * unchanged.
 */
class RecipientFormLambda2(
    private val isEnabled: Boolean,
    private val enterPasswordField: TextFieldValue,
    private val passwordValidationState: PasswordValidationState,
    private val textInputState: FieldStatus,
    private val isReadOnly: Boolean,
    private val onPasswordChange: LoginSignupPasswordAction,
    private val confirmPasswordField: TextFieldValue,
    private val onConfirmChange: LoginSignupConfirmPasswordAction,
    private val onVisibilityToggle: () -> Unit,
    private val onSubmit: LoginSignupSkipAction,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * PasswordForm is an ordinary composable, so it runs through the shared helper with this
     * composer; neither the incoming `changed` nor the stored `changedFlags` is needed for that.
     */
    override fun invoke(composer: Composer, changed: Int) {
        callComposable(composer) {
            PasswordForm(
                isNativePasswordEnabled = isEnabled,
                enterPasswordField = enterPasswordField,
                passwordValidationState = passwordValidationState,
                textInputState = textInputState,
                submitPress = isReadOnly,
                onPasswordChange = onPasswordChange,
                confirmPasswordField = confirmPasswordField,
                onConfirmpasswordChange = onConfirmChange,
                onInfoPress = onVisibilityToggle,
                onSubmitPress = onSubmit
            )
        }
    }
}
