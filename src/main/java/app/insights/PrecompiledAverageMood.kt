package app.insights

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import app.dateselection.DateSelection
import tracker.insights.TrackerRevampInsightsViewModel

/** The average mood card in the compiled form (explicit composer) its callers use. */
object InsightsScreenKt3 {

    /**
     * The average of the mood distribution [viewModel] has loaded; nothing is shown until entries
     * are there. A tap on the card runs [dateSelection].
     */
    @JvmStatic
    fun averageMoodCard(
        viewModel: TrackerRevampInsightsViewModel,
        dateSelection: DateSelection,
        composer: Composer,
        changed: Int,
    ) = callComposable(composer) {
        val entries = viewModel.moodDistributionState.value.pieChartEntries
        if (!entries.isNullOrEmpty()) {
            Box(modifier = Modifier.clickable { dateSelection.invoke() }) {
                averageMoodCard(viewModel, entries)
            }
        }
    }
}
