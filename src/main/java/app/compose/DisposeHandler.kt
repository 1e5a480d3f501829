package app.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.text.input.TextFieldValue
import app.login.ui.PasswordFieldHandler
import kotlinx.coroutines.flow.update

/**
 * What a screen's DisposableEffect runs when it leaves composition; [kind] picks the clean-up for
 * [target]. Kind 1: the password typed on the sign-up screen (a PasswordFieldHandler's) is
 * emptied, so it is not kept once the field is gone.
 */
class DisposeHandler(val target: Any?, val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            1 -> {
                val handler = target as PasswordFieldHandler
                handler.activity.viewModel.passwordState.update {
                    it.copy(passwordField = TextFieldValue(""), passwordFieldError = "")
                }
            }
        }
    }
}
