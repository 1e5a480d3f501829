/*
 * Keeps every PasswordSection argument together with two captured flag words, so the password
 * section can be invoked again later with identical inputs through the plain Function2<Composer,
 * Int, Unit> shape that composable content slots take.
 */
package app.login.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue
import app.dispatch3.NavigationAction
import app.journal.ui.ActionLambda
import app.login.ui.LoginSignupNavigationAction
import app.login.ui.PasswordFieldHandler
import app.ui.actions.AuthActionRunner

class PasswordFieldLambda(
    val passwordField: TextFieldValue,
    val passwordFieldError: String,
    val isVerified: Boolean,
    val recipient: String,
    val countryCode: String?,
    val isLoading: Boolean,
    val fieldState: PasswordFieldHandler,
    val onTextChange: ActionLambda,
    val onResend: AuthActionRunner,
    val onEdit: LoginSignupNavigationAction,
    val onAction: NavigationAction,
    val changedFlags: Int,
    val changedFlags2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Each call recomputes both flag words from the stored ones through updateChangedFlags,
        // with the lowest bit of the first word forced on before the update.
        val it1: Int = updateChangedFlags(changedFlags or 1)
        val it2: Int = updateChangedFlags(changedFlags2)
        PasswordSection(passwordField, passwordFieldError, isVerified, recipient, countryCode, isLoading, fieldState, onTextChange, onResend, onEdit, onAction, composer, it1, it2)
    }
}
