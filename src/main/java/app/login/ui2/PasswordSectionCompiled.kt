/*
 * Adapts the explicit composer-and-flags call form of PasswordSection to the plain overload,
 * running it on the given composer through callComposable; the changed flags are taken but not
 * passed on.
 */
package app.login.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.text.input.TextFieldValue
import app.dispatch3.NavigationAction
import app.journal.ui.ActionLambda
import app.login.ui.LoginSignupNavigationAction
import app.login.ui.PasswordFieldHandler
import app.ui.actions.AuthActionRunner

/** PasswordSection in the compiled form its callers use (explicit composer and changed flags). */
fun PasswordSection(
    passwordField: TextFieldValue, passwordFieldError: String, isVerified: Boolean,
    recipient: String, countryCode: String?, isLoading: Boolean, fieldState: PasswordFieldHandler,
    onTextChange: ActionLambda, onResend: AuthActionRunner,
    onEdit: LoginSignupNavigationAction, onAction: NavigationAction,
    composer: Composer, changed: Int, changed1: Int
) = callComposable(composer) {
    // With eleven arguments this call cannot resolve to the fourteen-parameter function around it.
    // The arguments are passed by position, so their order must match the plain overload's
    // parameter list.
    PasswordSection(
        passwordField, passwordFieldError, isVerified, recipient, countryCode, isLoading, fieldState,
        onTextChange, onResend, onEdit, onAction
    )
}
