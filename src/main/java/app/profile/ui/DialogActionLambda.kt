/*
 * Chooses between two composables by kind. Kind 0 shows DeleteContactDialog, with primary and
 * secondary as its dismiss and confirm callbacks. Any other kind shows TextInputField, with
 * primary as the text and secondary as a FieldStatus. Both branches receive enabled and the stored
 * flags with bit 0 set.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.profile.validation.FieldStatus as TextInputState
import textinputviews.TextInputViews

class DialogActionLambda(
    val primary: Any,
    val secondary: Any,
    val enabled: Boolean,
    val changedFlags: Int,
    val kind: Int,
) : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        p2 as Int
        when (kind) {
            0 -> {
                val onDismissDialog = primary as () -> Unit
                val onConfirmDelete = secondary as () -> Unit
                // This call takes the flags and composer first and the callbacks after, while the
                // text-field branch passes its values first.
                EmergencyContactScreen.DeleteContactDialog(
                    updateChangedFlags(changedFlags or 1),
                    composer,
                    onDismissDialog,
                    onConfirmDelete,
                    enabled
                )
            }
            else -> {
                val text = primary as String
                val textInputState = secondary as TextInputState
                TextInputViews.TextInputField(
                    text,
                    textInputState,
                    enabled,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
        }
        return Unit
    }
}
