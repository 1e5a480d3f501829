/*
 * Runs one journal view model action chosen by label: 0 hides the dialog, 1 cancels a pending
 * image removal, 2 logs the exit-popup confirmation and switches to the popup's target template.
 * Any other label returns the title date formatted by calendarUtils, and the other branches return
 * Unit.
 */
package app.journal.ui

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.journal.viewmodel.JournalEntryViewModel
import app.library.JournalTemplates

class JournalViewModelAction(
    private val textContext: JournalEntryViewModel,
    private val label: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (label) {
            0 -> {
                val vm = textContext
                vm.isDialogVisible.value = false
            }
            1 -> {
                val vm = textContext
                vm.cancelImageRemoval(null)
            }
            2 -> {
                val vm = textContext
                val bundle = Bundle().apply {
                    putString("template", vm.selectedTemplate.value.template)
                    putString("source", vm.exitPopupState.value.source)
                    putString("entry_id", vm.getEntryId() ?: "fresh_entry")
                    // question_text is added only for the today's-question template, taken from
                    // the current question title.
                    if (vm.selectedTemplate.value == JournalTemplates.TODAYS_QUESTION) {
                        putString("question_text", vm.questionTitleState.value.text)
                    }
                }
                AnalyticsHelper.logEvent("journal_exit_popup_yes", bundle)
                // The template is switched after the bundle is built, so the logged template is
                // the one being left.
                vm.setTemplate(vm.exitPopupState.value.target)
            }
            else -> {
                val viewModel = textContext
                return viewModel.calendarUtils.formatDate(
                    viewModel.titleLabel.value.timeInMillis
                )
            }
        }
        return Unit
    }
}
