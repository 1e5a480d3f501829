package unnamed

import androidx.compose.runtime.MutableState as j0_2
import androidx.compose.ui.text.input.TextFieldValue as D_2
import kotlin.jvm.functions.Function1 as l_2
import androidx.compose.ui.focus.FocusRequester as x_2

class DigitsOnlyTextChangeHandler(
    private val maxLength: Int,
    private val textFieldState: j0_2<D_2>,
    private val onTextChange: l_2<String, Unit>,
    private val onMaxLengthReached: x_2?,
) : l_2<D_2, Unit> {
    /**
     * Non-digits are dropped first, so pasting "12a3" with maxLength 4 stores "123" with the
     * cursor at 3.
     */
    override fun invoke(newTextFieldValue: D_2) {
        val filteredText = newTextFieldValue.text.filter { it.isDigit() }
        // Input longer than maxLength after filtering is ignored: neither the state nor
        // onTextChange is updated.
        if (filteredText.length <= maxLength) {
            // Cursor is placed at the end of the filtered text
            textFieldState.value = newTextFieldValue.copy(
                filteredText,
                androidx.compose.ui.text.TextRange(filteredText.length, filteredText.length),
            )
            onTextChange(filteredText)
        }
        // Fires on every change that leaves exactly maxLength digits, not only on the first time
        // that length is reached.
        if (filteredText.length == maxLength) {
            onMaxLengthReached?.requestFocus()
        }
    }
}
