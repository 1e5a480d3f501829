package unnamed

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent as KeyEventWrapper
import androidx.compose.runtime.MutableState as j0_2
import androidx.compose.ui.text.input.TextFieldValue as D_2
import kotlin.jvm.functions.Function1 as l_2
import androidx.compose.ui.focus.FocusRequester as x_2

class EmptyBackspaceFocusHandler(
    private val textState: j0_2<D_2>,
    private val onEmptyBackspace: x_2?,
) : l_2<KeyEventWrapper, Boolean> {
    /**
     * The callback fires only for the matched key while the field is already empty; the event is
     * never consumed.
     */
    override fun invoke(event: KeyEventWrapper): Boolean {
        val keyEvent = event.nativeKeyEvent
        if (Key(keyEvent.keyCode) == Key.Backspace && textState.value.text.isEmpty()
        ) {
            onEmptyBackspace?.requestFocus()
        }
        // Returning false lets the key event continue to the text field as usual.
        return false
    }
}
