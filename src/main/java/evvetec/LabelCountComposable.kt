package evvetec

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

/**
 * Recomposition callback that renders a single stat card again with the
 * captured label and count text.
 */
internal class LabelCountComposable(
    private val activity: EvveTecActivityNew,
    private val label: String,
    private val countText: String,
    private val width: Int,
    private val parameterChangedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, parameterChangedFlags: Int) {
        // Same rule as the stats callback: the captured flags plus bit 1, not the incoming
        // argument, decide how the card recomposes.
        activity.renderStatCard(
            label = label,
            countText = countText,
            width = width,
            composer = composer,
            changed = updateChangedFlags(this.parameterChangedFlags or 1),
        )
    }
}
