/*
 * Restart lambda that re-invokes moodScale with the captured scale and catalog, passing the stored
 * changed mask with its lowest bit forced on.
 */
package app.insights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.activities.ActivityCatalog

class SizeContentLambda(
    val init: Float,
    val value: ActivityCatalog,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        moodScale(
            init,
            value,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
