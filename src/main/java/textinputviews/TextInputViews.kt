package textinputviews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import app.profile.validation.FieldStatus

/** The profile dialogs' text inputs. */
object TextInputViews {
    /**
     * A field showing [text] as the dialog holds it (the dialog owns the value, so the field does
     * not edit it), drawn as an error while [status] is ERROR and greyed out unless [enabled].
     */
    @Composable
    fun TextInputField(text: String, status: FieldStatus, enabled: Boolean) {
        OutlinedTextField(
            value = text,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = true,
            isError = status == FieldStatus.ERROR
        )
    }

    /** TextInputField in compiled form, as DialogActionLambda restarts it. */
    @JvmName("TextInputFieldCompiled")
    fun TextInputField(text: String, status: FieldStatus, enabled: Boolean, composer: Composer, changed: Int) =
        callComposable(composer) { TextInputField(text, status, enabled) }
}
