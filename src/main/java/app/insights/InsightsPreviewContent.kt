/*
 * Exposes a line-chart view model as a composable lambda: variant 0 runs insightsContent, any
 * other variant runs lineChartInsightsScreen, both with the given composer, which must be
 * non-null.
 */
package app.insights

import androidx.compose.runtime.Composer
import tracker.insights.TrackerRevampLineChartViewModel

class InsightsPreviewContent(
    private val viewModel: TrackerRevampLineChartViewModel,
    private val variant: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        p1: Int,
    ) {
        when (variant) {
            0 -> insightsContent(viewModel, composer!!, p1)
            else -> lineChartInsightsScreen(viewModel, composer!!, p1)
        }
    }
}
