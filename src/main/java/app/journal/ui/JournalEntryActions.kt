/*
 * Advances journal entry state: kind 0 sets step 3, and any other kind ends loading and flags an
 * image as added.
 */
package app.journal.ui

import app.journal.viewmodel.JournalEntryViewModel

class JournalEntryActions(
    val viewModel: JournalEntryViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.updateStep(3)
            else -> {
                viewModel.setLoading(false)
                viewModel.imageAddedState.value = true
            }
        }
    }
}
