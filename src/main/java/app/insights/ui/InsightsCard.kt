package app.insights.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.insights.StreakStats
import app.insights.showInsights
import app.journal.ui.CallbackDispatcher
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampLineChartViewModel

/**
 * The mood insights card: the streak stats of the line-chart view model above the period's
 * insights, whose logs button runs [onLogsClick].
 */
@Composable
fun InsightsCard(
    lineChartViewModel: TrackerRevampLineChartViewModel,
    insightsViewModel: TrackerRevampInsightsViewModel,
    onLogsClick: CallbackDispatcher
) {
    Column {
        StreakStats(lineChartViewModel)
        showInsights(insightsViewModel) { onLogsClick() }
    }
}
