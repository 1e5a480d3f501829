/*
 * Holds three untyped values and a kind code. When invoked with a Composer, it casts the values
 * into the arguments of one of two composables and calls that composable through callComposable.
 * The casts only succeed if the constructor values match the kind, and a mismatch throws
 * ClassCastException.
 */
package app.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.dorrino.b2b.components.profileRevamp.model.UpdateEmailScreenState
import androidx.compose.runtime.callComposable
import profile.revamp.navigation.ProfileEventHandler
import app.profile.ui.UpdateEmailScreen

class ScreenContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Function<*>,
    private val changed: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // kind 0 restarts the save-changes dialog, any other value the update e-mail screen
        when (kind) {
            // At runtime the function-type casts only check arity, so a lambda with the wrong
            // signature fails only when it is called.
            0 -> {
                val onDismissRequest = first as () -> Unit
                val onSaveChangesClick = second as () -> Unit
                val onDontSaveClick = third as () -> Unit
                callComposable(composer) {
                    UnsavedChangesDialog(onDismissRequest, onSaveChangesClick, onDontSaveClick)
                }
            }
            else -> {
                val modifier = first as Modifier
                val state = second as UpdateEmailScreenState
                val eventHandler = third as ProfileEventHandler
                callComposable(composer) { UpdateEmailScreen(modifier, state, eventHandler) }
            }
        }
    }
}
