/*
 * Stores the model for the trackingYourMood badge in the shared bottom-sheet state each time it is
 * invoked.
 */
package evvetec

import androidx.compose.runtime.MutableState
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

/**
 * Opens the badge bottom sheet for the "trackingYourMood" badge (index 1).
 */
internal class TrackingMoodBadgeUpdater(
    private val showBadgeBottomSheet: MutableState<BadgeModel?>,
    private val activity: EvveTecActivityNew,
    private val badgeValues: Array<Boolean?>?,
) : () -> Unit {
    override fun invoke() {
        // Entry 1 must be exactly true for the flag to be false; a null array, one with fewer than
        // two entries, or a null entry gives true.
        showBadgeBottomSheet.value = EvveTecActivityNew.buildBadgeModel(
            "trackingYourMood",
            badgeValues?.getOrNull(1) != true,
        )
    }
}
