/*
 * Draws one card for Compose. Kind 0 calls composeJournalCard on a JournalDashboardFragment with
 * the entry-point view model, and every other kind calls averageMoodCard through callComposable
 * with the given composer.
 */
package app.journal.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.callComposable
import app.insights.averageMoodCard
import app.ui.model.PieChartEntry
import app.journal.viewmodel2.JournalEntryPointViewModel
import tracker.insights.TrackerRevampInsightsViewModel

class ViewModelBlock(
    private val receiver: Any,
    private val flags: Int,
    private val kind: Int,
    private val viewModel: Any
) : (Any?, Any?) -> Any? {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        (changed as Int)
        when (kind) {
            0 -> {
                val journalDashboardFragment = receiver as JournalDashboardFragment
                return journalDashboardFragment.composeJournalCard(
                    viewModel as JournalEntryPointViewModel,
                    composer as Composer,
                    updateChangedFlags(flags or 1)
                )
            }
            else -> {
                // Any other kind expects the insights view model and the card's pie entries; 1 is
                // or-ed into flags to force recomposition.
                val trackerRevampInsightsViewModel = receiver as TrackerRevampInsightsViewModel
                @Suppress("UNCHECKED_CAST")
                val pieEntries = viewModel as List<PieChartEntry>
                return callComposable(composer as Composer) {
                    averageMoodCard(trackerRevampInsightsViewModel, pieEntries)
                }
            }
        }
    }
}
