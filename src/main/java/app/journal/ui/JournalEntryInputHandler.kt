/*
 * A one-argument callback whose meaning is set by kind. Kind 0 stores a TextFieldValue in the
 * situation field state. Any other kind removes the image named by a String from the regular entry
 * screen.
 */
package app.journal.ui

import androidx.compose.ui.text.input.TextFieldValue
import app.journal.viewmodel.JournalEntryViewModel
import app.journal.JournalScreen

internal class JournalEntryInputHandler(
    private val journalEntryViewModel: JournalEntryViewModel,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if kind 0 receives anything other than a TextFieldValue. After
                // the cast, param is smart-cast for the assignment.
                param as TextFieldValue
                journalEntryViewModel.situationFieldState.value = param
            }
            else -> {
                journalEntryViewModel.onImageRemoveClick(param as String, JournalScreen.JournalRegularEntryScreen, null)
            }
        }
    }
}
