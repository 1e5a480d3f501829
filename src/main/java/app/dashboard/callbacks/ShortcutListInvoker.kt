/*
 * Restart callback that re-runs showSuggestedCard on the fragment with the colour, enabled flag
 * and action captured at the first call.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

class ShortcutListInvoker(
    private val owner: SuggestedActivityFragment,
    private val color: Long,
    private val enabled: Boolean,
    private val onAction: () -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is ignored. The captured flags, with the lowest bit set, go
     * through updateChangedFlags instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        owner.showSuggestedCard(color, enabled, onAction, composer, updateChangedFlags(flags or 1))
    }
}
