package app.journal.ui

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.journal.viewmodel.JournalEntryViewModel
import app.library.JournalTemplates

class JournalViewModelAction(
    private val textContext: JournalEntryViewModel,
    private val label: Int
) : Function0<Any?> {

    /**
     * Labels 0 to 2 act on the view model and return Unit; any other label returns the selected
     * date as a formatted string.
     */
    override fun invoke(): Any? {
        when (label) {
            0 -> {
                val vm = textContext
                vm.isDialogVisible.value = false
            }
            1 -> {
                val vm = textContext
                vm.updateSelectedDate(null)
            }
            2 -> {
                val vm = textContext
                val bundle = Bundle().apply {
                    putString("template", vm.selectedTemplate.value.templateName)
                    putString("source", vm.journalSource.value.sourceName)
                    putString("entry_id", vm.getEntryId() ?: "fresh_entry")
                    // The question text is logged only for the today's question template.
                    if (vm.selectedTemplate.value == JournalTemplates.TODAYS_QUESTION) {
                        putString("question_text", vm.todaysQuestion.value.text)
                    }
                }
                AnalyticsHelper.logEvent("journal_exit_popup_yes", bundle)
                // The exit event is logged before leaving the entry, to the target chosen by the
                // journal source.
                vm.exitEntry(vm.journalSource.value.exitTarget)
            }
            else -> {
                val viewModel = textContext
                return viewModel.dateHelper.formatDate(
                    viewModel.selectedDate.value.timeInMillis
                )
            }
        }
        return Unit
    }
}
