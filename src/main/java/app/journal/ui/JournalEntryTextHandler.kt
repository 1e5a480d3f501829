package app.journal.ui

import androidx.compose.ui.text.input.TextFieldValue
import app.journal.JournalScreen
import app.journal.viewmodel.JournalEntryViewModel

/**
 * Either stores the edited field value or submits the entered text for the third thought screen.
 */
class JournalEntryTextHandler(val viewModel: JournalEntryViewModel, val kind: Int) : (Any) -> Unit {
    /**
     * The cast depends on kind: kind 0 needs a TextFieldValue, any other kind a String, or the
     * cast throws.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> viewModel.textState.value = value as TextFieldValue
            else -> viewModel.onImageRemoveClick(value as String, JournalScreen.JournalThoughtEntryScreen3, 3)
        }
    }
}
