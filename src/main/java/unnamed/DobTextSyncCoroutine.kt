/*
 * Pushes an outside date string into the date-of-birth text state when the two differ, putting the
 * cursor after the last character.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class DobTextSyncCoroutine(
    private val dobState: MutableState<TextFieldValue>,
    private val dateText: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // When the text already matches, the value is left untouched, so its current selection
        // stays as it is.
        if (dobState.value.text != dateText) {
            dobState.value = TextFieldValue(
                dateText,
                androidx.compose.ui.text.TextRange(dateText.length, dateText.length),
            )
        }
    }
}
