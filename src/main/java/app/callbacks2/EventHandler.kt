package app.callbacks2

import androidx.compose.ui.text.input.TextFieldValue
import app.journal.viewmodel.JournalEntryViewModel

/**
 * Text edits of the thought entry's describe step: the edited value becomes the step's text. The
 * journal screens build it with kind 1.
 */
class EventHandler(
    private val viewModel: JournalEntryViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        viewModel.describeFieldState.value = value as TextFieldValue
    }
}
