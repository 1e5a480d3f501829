/*
 * Stores the model for the completedFoundationCourse badge in the shared bottom-sheet state each
 * time it is invoked.
 */
package evvetec

import androidx.compose.runtime.MutableState
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

/**
 * Opens the badge bottom sheet for the "completedFoundationCourse" badge (index 6).
 */
internal class FoundationCourseBadgeUpdater(
    private val showBadgeBottomSheet: MutableState<BadgeModel?>,
    private val activity: EvveTecActivityNew,
    private val badgeValues: Array<Boolean?>?,
) : () -> Unit {
    override fun invoke() {
        // The flag is false only when entry 6 is exactly true; a null array, an array of six or
        // fewer entries, or a null entry all give true.
        showBadgeBottomSheet.value = EvveTecActivityNew.buildBadgeModel(
            "completedFoundationCourse",
            badgeValues?.getOrNull(6) != true,
        )
    }
}
