/*
 * Runs a journal entry action picked by kind: 0 exits with a hard_back reason and logs a
 * back-click event, 1 deletes image 3, and any other kind reopens the view model's current page.
 */
package app.journal.ui

import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.journal.viewmodel.JournalEntryViewModel

class JournalBackAction(val viewModel: JournalEntryViewModel, val kind: Int) : Function0<Unit> {
  override fun invoke() {
    when(kind) {
      0 -> {
        viewModel.exitEntry(null, "hard_back")
        AnalyticsHelper.logEvent(
          "journal_entry_back_click",
          bundleOf(
            "template" to viewModel.template.value.name,
            "source" to "screen_back",
            "entry_id" to (viewModel.entryId ?: "fresh_entry")
          )
        )
      }
      1 -> {
        viewModel.deleteImage(3)
      }
      else -> {
        viewModel.navigateToPage(null, viewModel.pageIndex.intValue)
      }
    }
  }
}
