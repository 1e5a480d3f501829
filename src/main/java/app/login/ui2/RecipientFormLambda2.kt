package app.login.ui2

import androidx.compose.runtime.Composer
import app.login.ui.LoginResetAction
import app.login.ui.LoginSignupConfirmPasswordAction
import app.login.ui.LoginSignupPasswordAction
import app.login.ui.LoginSignupSkipAction
import validation.PasswordValidation
import app.profile.validation.FieldStatus
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Holds every argument of a `three` call so that Compose can invoke it again later as a restart
 * lambda with a fresh composer. All values are captured once at construction and passed on
 * unchanged.
 */
class RecipientFormLambda2(
    private val isEnabled: Boolean,
    private val enterPasswordField: TextFieldValue,
    private val passwordValidationState: PasswordValidation,
    private val textInputState: FieldStatus,
    private val isReadOnly: Boolean,
    private val onPasswordChange: LoginSignupPasswordAction,
    private val confirmPasswordField: TextFieldValue,
    private val onConfirmChange: LoginSignupConfirmPasswordAction,
    private val onVisibilityToggle: LoginResetAction,
    private val onSubmit: LoginSignupSkipAction,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming `changed` argument is not used. The stored `changedFlags` are forwarded
     * instead, with bit 1 set through `LazyKt.markChanged` before the call.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Parameter names of `three` do not match the values given here, so the mapping is by
        // position. Reordering these arguments would silently pass the wrong value.
        three(
            index = isEnabled,
            property = enterPasswordField,
            spanCount = passwordValidationState,
            paddingPx = textInputState,
            spacingPx = isReadOnly,
            currentValueOverride = onPasswordChange,
            value = confirmPasswordField,
            v = onConfirmChange,
            y = onVisibilityToggle,
            viewportHeight = onSubmit,
            index1 = composer,
            index2 = LazyKt.markChanged(changedFlags or 1)
        )
    }
}
