package app.journal.ui

import androidx.lifecycle.viewModelScope
import app.journal.viewmodel.ChipToggledCoroutine
import app.journal.viewmodel.JournalEntryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind 0: the feelings step's chip tap; toggles the chip at (group, chip) off the main thread
 * (ChipToggledCoroutine hands the new group back on Main).
 */
class ThoughtEntryCallback(
    val viewModel: JournalEntryViewModel,
    val kind: Int,
) : (Int, Int) -> Unit {
    override fun invoke(groupIndex: Int, chipIndex: Int) {
        when (kind) {
            0 -> viewModel.viewModelScope.launch(Dispatchers.Default) {
                ChipToggledCoroutine(viewModel, groupIndex, chipIndex).run()
            }
        }
    }
}
