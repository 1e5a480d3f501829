/*
 * Stores the model for the reached50Points badge in the shared bottom-sheet state each time it is
 * invoked.
 */
package evvetec

import androidx.compose.runtime.MutableState
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

/**
 * Opens the badge bottom sheet for the "reached50Points" badge (index 0).
 */
internal class Reached50PointsBadgeUpdater(
    private val showBadgeBottomSheet: MutableState<BadgeModel?>,
    private val activity: EvveTecActivityNew,
    private val badgeValues: Array<Boolean?>?,
) : () -> Unit {
    override fun invoke() {
        // Entry 0 must be exactly true for the flag to be false; a null or empty array, or a null
        // entry, gives true.
        showBadgeBottomSheet.value = EvveTecActivityNew.buildBadgeModel(
            "reached50Points",
            badgeValues?.getOrNull(0) != true,
        )
    }
}
