/*
 * Updates a journal view model from UI events: mode 0 flips one image's selection by index, and
 * other modes store a new question text value.
 */
package app.journal.ui

import androidx.compose.ui.text.input.TextFieldValue
import app.journal.viewmodel.JournalEntryViewModel

class ItemToggleHandler(
    val viewModel: JournalEntryViewModel,
    val mode: Int,
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val idx = p1 as Int
                val items = viewModel.describeImages
                // Indices at or past the end are ignored.
                if (idx < items.size) {
                    items[idx] = items[idx].copy(isSelected = !items[idx].isSelected)
                }
            }

            else -> {
                viewModel.questionFieldState.value = p1 as TextFieldValue
            }
        }
    }
}
