package evvetec

import androidx.compose.runtime.MutableState
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

/**
 * Opens the badge bottom sheet for the "completesShareApp" badge (case 0)
 * or the "reached1000Points" badge (any other case). The flag passed on is
 * true unless the badge at the matching index is earned.
 */
internal class BadgeStateUpdater(
    private val showBadgeBottomSheet: MutableState<BadgeModel?>,
    private val activity: EvveTecActivityNew,
    private val badgeValues: Array<Boolean?>?,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // Case 0 reads index 7; a null array, a short array or a null entry all leave the
                // flag true, as if not earned.
                showBadgeBottomSheet.value = EvveTecActivityNew.buildBadgeModel(
                    "completesShareApp",
                    badgeValues?.getOrNull(7) != true
                )
            }
            else -> {
                // Every case other than 0 falls here and reads index 5, so an unexpected case
                // index still opens this badge.
                showBadgeBottomSheet.value = EvveTecActivityNew.buildBadgeModel(
                    "reached1000Points",
                    badgeValues?.getOrNull(5) != true
                )
            }
        }
    }
}
