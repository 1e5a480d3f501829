package app.journal.ui

import app.journal.viewmodel.JournalEntryViewModel

/**
 * "Done" on the journal entry's saving dialog: the leave-the-entry popup behind it is closed.
 * The screens build it with kind 1.
 */
class InfoDialogDoneAction(
    private val viewModel: JournalEntryViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissExitPopup()
    }
}
