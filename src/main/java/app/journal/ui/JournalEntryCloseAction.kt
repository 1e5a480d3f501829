/*
 * Runs one journal entry view model call: kind 0 hides the dialog, and any other kind calls
 * updateImage with null and false.
 */
package app.journal.ui

import app.journal.viewmodel.JournalEntryViewModel

class JournalEntryCloseAction(
    val journalEntryViewModel: JournalEntryViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> journalEntryViewModel.setDialogVisible(false)
            else -> journalEntryViewModel.updateImage(null, false)
        }
    }
}
