package app.login.ui2

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Forwards text field changes to [onChange]; unless [acceptAnyText] is set,
 * every non-digit character is removed and the cursor is moved to the end.
 */
class DigitsOnlyFilter(
    val onChange: (TextFieldValue) -> Unit,
    val acceptAnyText: Boolean,
) : (TextFieldValue) -> Unit {

    override operator fun invoke(it: TextFieldValue) {

        // In digit mode, the text is replaced and the previous selection is dropped.
        if (!acceptAnyText) {

            val originalText = it.text
            // Example: "+1 (555)" becomes "1555" and the cursor lands at 4. Empty input, or input
            // with no digits, gives "" with the cursor at 0.
            val filteredText = originalText.filter { char -> char.isDigit() }

            onChange(
                TextFieldValue(
                    text = filteredText,
                    selection = TextRange(filteredText.length)
                )
            )

        } else {
            onChange(it)
        }
    }
}
