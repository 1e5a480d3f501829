/*
 * Moves focus to another field when a Backspace key event arrives while this field's text is
 * empty.
 */
package unnamed

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function1
import androidx.compose.ui.focus.FocusRequester

class EmptyBackspaceFocusHandler(
    private val textState: MutableState<TextFieldValue>,
    private val onEmptyBackspace: FocusRequester?,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        // The key action is never checked, so both the press and the release of Backspace can
        // trigger the focus request.
        if (Key(keyEvent.keyCode) == Key.Backspace && textState.value.text.isEmpty()
        ) {
            onEmptyBackspace?.requestFocus()
        }
        // Always returns false, so the event is not consumed and other key handling still runs.
        return false
    }
}
