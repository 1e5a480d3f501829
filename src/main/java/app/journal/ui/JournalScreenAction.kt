/*
 * Runs one journal entry screen action, picked by action, and returns that branch's result, which
 * is why the return type is Any.
 */
package app.journal.ui

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.journal.viewmodel.JournalEntryViewModel

/**
 * Actions of the journal entry screen, chosen by [action].
 */
class JournalScreenAction(
    val viewModel: JournalEntryViewModel,
    val action: Int,
) : () -> Any {
    override fun invoke(): Any = when (action) {
        0 -> viewModel.setTemplate(0, viewModel.templateIndex.intValue)
        1 -> {
            // Analytics parameters are the current template name, the popup source, and the entry
            // id, or fresh_entry when getEntryId returns null.
            val bundle = Bundle().apply {
                putString("template", viewModel.basicTemplate.value.name)
                putString("source", viewModel.exitPopupState.value.source)
                putString("entry_id", viewModel.getEntryId() ?: "fresh_entry")
            }
            AnalyticsHelper.logFirebaseEvent(bundle, "journal_draft_save_popup_no")
            // Logged before the switch, so the event records the template being left.
            viewModel.setTemplate(viewModel.exitPopupState.value.target)
        }

        else -> viewModel.entryTextValue.value.text.length
    }
}
