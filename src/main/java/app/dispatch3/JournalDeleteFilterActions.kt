/*
 * Implements a selector-driven callback over a JournalViewModel that returns Any. Kind 0 only logs
 * a delete click for the current entry. Kind 1 resets every filter. Other kinds build and return a
 * JournalLearnMoreState from the application context. Kinds 0 and 1 fall through to return Unit,
 * so a caller needs the else branch to get a state object.
 */
package app.dispatch3

import android.app.Application
import android.os.Bundle
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import app.journal2.JournalLearnMoreState
import app.journal.viewmodel2.JournalViewModel
import app.library.JournalTemplates

/** Journal callbacks selected by [kind]: delete analytics, clearing all filters, detail state creation. */
class JournalDeleteFilterActions(
    val viewModel: JournalViewModel,
    val kind: Int
) : Function0<Any> {
    /**
     * The Any return type lets the else branch hand back a new object while the action branches
     * return Unit.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Analytics: current entry — delete
                val model = viewModel.currentEntry
                // This logs the same delete event as kind 0 of JournalApplyFilterActions but does
                // not delete the entry.
                if (model != null) {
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
                // Types and query are cleared before updateFilteredEntries, so the refresh runs
                // with no filters.
                viewModel.selectedTypes.value = emptyList()
                viewModel.searchQuery.value = ""
                viewModel.updateFilteredEntries()
                viewModel.listState.isRefreshingState.value = false
                viewModel.listState.syncFilterCheckedState(false, false)
                // Uncheck all filter items
                val listState = viewModel.listState
                val statusFilters = listState.statusFilters
                // Each item is replaced by a copy with isChecked false rather than changed in
                // place, so every chip ends unchecked whatever its previous state.
                statusFilters.forEachIndexed { index, _ ->
                    statusFilters[index] = statusFilters[index].copy(isChecked = false)
                }
                val writingSpaceFilters = listState.writingSpaceFilters
                writingSpaceFilters.forEachIndexed { index, _ ->
                    writingSpaceFilters[index] = writingSpaceFilters[index].copy(isChecked = false)
                }

                // Analytics: filter clear all
                AnalyticsHelper.logEvent("journal_filter_clear_all", Bundle().apply {
                    // These are read after the chips are unchecked, so the event reports the state
                    // after clearing.
                    val filters = viewModel.getSelectedFilters()
                    putStringArray("filter_value", filters)
                    putBoolean("is_filter_applied", filters.isNotEmpty())
                })
            }
            else -> {
                // A new state object is built on each call and handed to the caller; this class
                // keeps no reference to it.
                val applicationContext = viewModel.getApplication<Application>().applicationContext
                return JournalLearnMoreState(applicationContext)
            }
        }
        return Unit
    }
}
