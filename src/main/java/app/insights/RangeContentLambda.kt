/*
 * Restart lambda that re-invokes moodChart with the captured values, either of the nullable ones
 * possibly null, and the stored changed mask with its lowest bit forced on.
 */
package app.insights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.activities.ActivityCatalog

class RangeContentLambda(
    val init: Double,
    val value: Double?,
    val min: Double?,
    val step: ActivityCatalog,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        moodChart(
            init,
            value,
            min,
            step,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
