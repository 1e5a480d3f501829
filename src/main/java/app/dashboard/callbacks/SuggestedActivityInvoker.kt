/*
 * Restart callback that re-runs showProgressCard on the fragment with the view model and the two
 * colours captured when it was first called.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.dashboard2.SuggestedActivityViewModel
import kotlin.jvm.functions.Function2

class SuggestedActivityInvoker(
    private val owner: SuggestedActivityFragment,
    private val activityViewModel: SuggestedActivityViewModel,
    private val primaryColor: Long,
    private val secondaryColor: Long,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The changed argument is unused. The stored flags, with bit 1 set, are passed through
     * updateChangedFlags so the call repeats with its original inputs.
     */
    override fun invoke(composer: Composer, changed: Int) {
        owner.showProgressCard(activityViewModel, primaryColor, secondaryColor, composer, updateChangedFlags(flags or 1))
    }
}
