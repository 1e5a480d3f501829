package app.journal.ui

import androidx.compose.ui.text.input.TextFieldValue
import app.journal.viewmodel.JournalEntryViewModel
import entry.EntryMode

internal class JournalEntryInputHandler(
    private val kind: Int,
    private val journalEntryViewModel: JournalEntryViewModel,
) : (Any?) -> Unit {

    /**
     * kind 0 expects a TextFieldValue and any other kind a String. A null param throws on either
     * cast.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                param as TextFieldValue
                journalEntryViewModel.situationFieldState.value = param
            }
            else -> {
                journalEntryViewModel.submitText(param as String, EntryMode.Regular, null)
            }
        }
    }
}
