/*
 * Restart lambda that re-invokes insightsScreen with the captured arguments. It ignores the
 * incoming flags and passes the stored [changed] mask, with its lowest bit forced on, through
 * updateChangedFlags instead.
 */
package app.insights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.callbacks2.SwitchLambda
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampLineChartViewModel

class InsightsContentLambda(
    val init: TrackerRevampLineChartViewModel,
    val min: TrackerRevampInsightsViewModel,
    val value: SwitchLambda?,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        insightsScreen(
            init,
            min,
            value,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
