/*
 * Appends the prepared thinking-style cards to describeImages; the init routine runs it on the
 * main dispatcher.
 */
package app.journal.viewmodel

import app.journal.JournalThoughtDataModel

class LoadThinkingStylesCoroutine(private val viewModel: JournalEntryViewModel, private val thinkingStyles: ArrayList<JournalThoughtDataModel>) {

    suspend fun run() =
        viewModel.describeImages.addAll(thinkingStyles)
}
