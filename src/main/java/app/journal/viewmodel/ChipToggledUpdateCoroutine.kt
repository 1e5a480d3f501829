/*
 * Writes a toggled chip list back into the view model's situation group at parentIndex, using copy
 * so the group's selected flag changes together with its list.
 */
package app.journal.viewmodel

import app.journal.ChipItem

class ChipToggledUpdateCoroutine(
    private val viewModel: JournalEntryViewModel,
    private val parentIndex: Int,
    private val anySelectedOnCurLevel: Boolean,
    private val copyList: ArrayList<ChipItem>
) {

    fun run() {
        val tempModel = viewModel.situationImages[parentIndex]
        viewModel.situationImages[parentIndex] = tempModel.copy(isSelected = anySelectedOnCurLevel, chipList = copyList)
    }
}
