/*
 * Implements a no-argument callback over a shared JournalViewModel, with the action picked by an
 * integer selector. Kind 0 deletes the current entry and logs the deletion. Kind 1 turns the
 * checked filter chips into the view model's selected types and search query. Any other kind hides
 * the dialog. Kind 1 writes selectedTypes and searchQuery before it calls updateFilteredEntries,
 * so the refresh runs with the new values.
 */
package app.dispatch3

import android.os.Bundle
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import app.journal.viewmodel2.JournalViewModel
import app.library.JournalTemplates

/** Journal callbacks selected by [kind]: confirmed delete, applying filters, closing the dialog. */
class JournalApplyFilterActions(
    val viewModel: JournalViewModel,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val model = viewModel.currentEntry
                // With no current entry, nothing is deleted and no event is logged.
                if (model != null) {
                    viewModel.deleteEntry(model)

                    // Analytics: current entry — delete confirmed
                    AnalyticsHelper.logEvent("journal_delete_click", Bundle().apply {
                        putString("entry_id", model.id)
                        putLong("user_entered_date", model.userEnteredDate)
                        putBoolean("is_favourite", model.isFavourite)
                        ViewAndBundleAdapter.putTemplateType(model, JournalTemplates.instance, this, "template")
                        putBoolean("is_draft", false)
                    })
                }
            }
            1 -> {
                val checkedFilters = viewModel.listState.writingSpaceFilters.filter { it.isChecked }
                val selected = checkedFilters.map { viewModel.titleToTemplateType(it.name) }
                // Only the first checked status filter counts, and its name becomes the search
                // query; when none is checked, the query is the empty string.
                val status = viewModel.listState.statusFilters.firstOrNull { it.isChecked }
                val name = status?.name ?: ""
                // No writing space chosen means all of them
                val types = if (selected.isEmpty()) {
                    viewModel.listState.writingSpaceFilters.map { viewModel.titleToTemplateType(it.name) }
                } else {
                    selected
                }
                viewModel.selectedTypes.value = types
                viewModel.searchQuery.value = name
                viewModel.updateFilteredEntries()
                viewModel.listState.syncFilterCheckedState(false, false)
                // The flag shows whether the user picked anything. For example, one checked status
                // and no writing space sets it true, while checking nothing sets it false even
                // though types then holds every template type.
                viewModel.listState.isRefreshingState.value = selected.isNotEmpty() || name.isNotEmpty()

                // Analytics: filter apply
                AnalyticsHelper.logEvent("journal_filter_apply", Bundle().apply {
                    // The filters are read after the view model has been updated, so the event
                    // reports the state just applied.
                    val filters = viewModel.getSelectedFilters()
                    putStringArray("filter_value", filters)
                    putBoolean("is_filter_applied", filters.isNotEmpty())
                })
            }
            else -> {
                viewModel.listState.setDialogVisible(false)
            }
        }
    }
}
