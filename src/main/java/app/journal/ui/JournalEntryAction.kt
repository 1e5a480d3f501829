/*
 * Runs one journal entry view model call: kind 0 dismisses, and every other kind moves to step 1.
 */
package app.journal.ui

import app.journal.viewmodel.JournalEntryViewModel

class JournalEntryAction(
    val journalEntryViewModel: JournalEntryViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> journalEntryViewModel.dismiss()
            else -> journalEntryViewModel.updateStep(1)
        }
    }
}
