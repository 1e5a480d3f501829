/*
 * Kind 0 flips the boolean in draftSavedState and logs which way it went. If the new value is
 * true, it logs journal_template_icon with the template; if false, it logs
 * journal_template_sheet_close with source inside_entry. Any other kind calls
 * cancelImageRemoval(null).
 */
package app.journal.ui

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.journal.viewmodel.JournalEntryViewModel
import app.library.JournalTemplates

class TemplateSheetToggleLambda(private val viewModel: JournalEntryViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                viewModel.draftSavedState.value = !(viewModel.draftSavedState.value as Boolean)
                // The value is read back after the write, so the event matches the new state; for
                // example, false becomes true and the icon event is logged.
                val booleanValue = viewModel.draftSavedState.value as Boolean
                val dismissExitPopup = viewModel.dismissExitPopup
                if (booleanValue) {
                    val bundle = Bundle()
                    // dismissExitPopup must hold a JournalTemplates, or either branch throws on
                    // the cast.
                    bundle.putString("from_template", (dismissExitPopup.value as JournalTemplates).template)
                    AnalyticsHelper.logEvent("journal_template_icon", bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putString("source", "inside_entry")
                    bundle.putString("template", (dismissExitPopup.value as JournalTemplates).template)
                    AnalyticsHelper.logEvent("journal_template_sheet_close", bundle)
                }
            }
            else -> viewModel.cancelImageRemoval(null)
        }
    }
}
