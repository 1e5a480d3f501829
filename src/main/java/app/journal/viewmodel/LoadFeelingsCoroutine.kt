/*
 * Appends the prepared feeling chip groups to situationImages in a single addAll call.
 */
package app.journal.viewmodel

import app.journal.JournalChipParentModel

class LoadFeelingsCoroutine(private val viewModel: JournalEntryViewModel, private val feelings: ArrayList<JournalChipParentModel>) {

    suspend fun run() =
        viewModel.situationImages.addAll(feelings)
}
