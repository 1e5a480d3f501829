/*
 * Implements a selector-driven callback over a JournalViewModel. Kind 0 logs that the delete popup
 * was answered with no, without touching the entry. Kind 1 toggles the filter sheet and logs the
 * click. Other kinds build and return a JournalListingRepository. The two action kinds return
 * Unit.
 */
package app.dispatch3

import android.app.Application
import android.os.Bundle
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import app.journal2.JournalListingRepository
import app.journal.viewmodel2.JournalViewModel
import app.library.JournalTemplates

/** Journal callbacks selected by [kind]: delete-popup analytics, filter toggle, list state creation. */
class JournalFilterActions(
    val viewModel: JournalViewModel,
    val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Analytics: current entry — delete popup no
                val model = viewModel.currentEntry
                if (model != null) {
                    AnalyticsHelper.logEvent("journal_delete_popup_no", Bundle().apply {
                        putString("entry_id", model.id)
                        putLong("user_entered_date", model.userEnteredDate)
                        putBoolean("is_favourite", model.isFavourite)
                        ViewAndBundleAdapter.putTemplateType(model, JournalTemplates.instance, this, "template")
                        putBoolean("is_draft", false)
                    })
                }
            }
            1 -> {
                val p_ = viewModel.listState
                // The value passed is the inverse of the sheet's current shown flag.
                val t = !viewModel.listState.isFilterSheetShown.value

                // The apply and clear actions pass false as the first argument; this one passes
                // the toggled flag and true.
                p_.syncFilterCheckedState(t, true)

                // Analytics: filter click
                AnalyticsHelper.logEvent("journal_filter_click", Bundle().apply {
                    // The filters are read at toggle time, so the event records the selection
                    // already in place rather than any change to it.
                    val filters = viewModel.getSelectedFilters()
                    putStringArray("filter_value", filters)
                    putBoolean("is_filter_applied", filters.isNotEmpty())
                })
            }
            else -> {
                // Each call creates a new repository from the application context, which outlives
                // any single screen.
                val applicationContext = viewModel.getApplication<Application>().applicationContext
                return JournalListingRepository(applicationContext)
            }
        }
        return Unit
    }
}
