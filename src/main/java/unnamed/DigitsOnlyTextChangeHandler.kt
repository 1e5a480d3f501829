/*
 * Keeps only the digits of an edited text field value, stores them in the shared field state with
 * the cursor moved to the end, and reports them through onTextChange. Once the digit count hits
 * exactly maxLength, focus is handed to the given FocusRequester.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function1
import androidx.compose.ui.focus.FocusRequester

class DigitsOnlyTextChangeHandler(
    private val maxLength: Int,
    private val textFieldState: MutableState<TextFieldValue>,
    private val onTextChange: Function1<String, Unit>,
    private val onMaxLengthReached: FocusRequester?,
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newTextFieldValue: TextFieldValue) {
        val filteredText = newTextFieldValue.text.filter { it.isDigit() }
        // An edit that filters to more than maxLength digits is dropped: the state keeps its old
        // value and onTextChange is not called. For example, with maxLength 2, the input "1a23"
        // filters to "123", and 3 > 2, so nothing is stored.
        if (filteredText.length <= maxLength) {
            // Cursor is placed at the end of the filtered text
            textFieldState.value = newTextFieldValue.copy(
                filteredText,
                androidx.compose.ui.text.TextRange(filteredText.length, filteredText.length),
            )
            onTextChange(filteredText)
        }
        // Focus moves only at exactly maxLength. With maxLength 2 and the input "12", the state is
        // updated and focus is requested in the same call.
        if (filteredText.length == maxLength) {
            onMaxLengthReached?.requestFocus()
        }
    }
}
