/*
 * Toggles one chip in one situation group: it builds a copied chip list with that chip's selection
 * flipped, works out whether any chip in the list is still selected, and then applies both on
 * Dispatchers.Main through ChipToggledUpdateCoroutine.
 */
package app.journal.viewmodel

import app.journal.ChipItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChipToggledCoroutine(
    private val viewModel: JournalEntryViewModel,
    private val parentIndex: Int,
    private val chipPosition: Int
) {

    suspend fun run() {
        val parentList = viewModel.situationImages.getOrNull(parentIndex) ?: return
        val list = parentList.chipList

        // A missing group or a position past the end of the list returns without changing
        // anything.
        if (chipPosition >= list.size) return

        val chip = list[chipPosition]
        val tempItem = ChipItem(chip.label, !chip.isSelected)
        val copyList = ArrayList(list)
        copyList[chipPosition] = tempItem

        val anySelectedOnCurLevel = if (copyList.isEmpty()) false else copyList.any { it.isSelected }

        withContext(Dispatchers.Main) {
            ChipToggledUpdateCoroutine(viewModel, parentIndex, anySelectedOnCurLevel, copyList).run()
        }
    }
}
