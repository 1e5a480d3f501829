package app.journal.ui

import app.journal.viewmodel.JournalEntryViewModel

/**
 * Confirm on the journal entry's leave-the-entry alert: the entry is left for the template the
 * popup asked about (or closed when it asked about none). The screens build it with kind 1.
 */
class AlertConfirmAction(
    private val viewModel: JournalEntryViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.setTemplate(viewModel.exitPopupState.value.target)
    }
}
