/*
 * Restart lambda that re-invokes moodIcon with the captured value and catalog, ignoring the
 * incoming flags in favour of the stored changed mask.
 */
package app.insights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.activities.ActivityCatalog

class UtilsContentLambda(
    val init: Int,
    val value: ActivityCatalog,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        moodIcon(
            init,
            value,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
