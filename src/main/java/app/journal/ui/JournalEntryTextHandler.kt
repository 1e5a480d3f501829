package app.journal.ui

import androidx.compose.ui.text.input.TextFieldValue
import app.journal.JournalRoutes
import app.journal.viewmodel.JournalEntryViewModel

/**
 * Either stores the edited field value or submits the entered text for the third thought screen.
 */
class JournalEntryTextHandler(val viewModel: JournalEntryViewModel, val kind: Int) {
    /**
     * The cast depends on kind: kind 0 needs a TextFieldValue, any other kind a String, or the
     * cast throws.
     */
    operator fun invoke(value: Any) {
        when (kind) {
            0 -> viewModel.textState.value = value as TextFieldValue
            else -> viewModel.setEntryText(value as String, JournalRoutes.JournalThoughtEntryScreen3, 3)
        }
    }
}
