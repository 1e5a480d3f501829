/*
 * Keeps the six stats values and the caller's change flags, so the stats section can be drawn
 * again later with the same inputs by calling back into the activity.
 */
package evvetec

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

/**
 * Recomposition callback that renders the stats section again with the
 * captured values.
 */
internal class StatsSectionComposable(
    private val activity: EvveTecActivityNew,
    private val totalPoints: Long,
    private val weeklyPoints: Long,
    private val streakDays: Long,
    private val badgeCount: Long,
    private val sessionsWeekCount: Long,
    private val lessonsWeekCount: Long,
    private val parameterChangedFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The parameterChangedFlags argument is shadowed and not read; the stored flags, with 1 ORed
     * in, go through updateChangedFlags before being passed on.
     */
    override fun invoke(composer: Composer, parameterChangedFlags: Int) {
        activity.renderStatsSection(
            totalPoints = totalPoints,
            weeklyPoints = weeklyPoints,
            streakDays = streakDays,
            badgeCount = badgeCount,
            sessionsWeekCount = sessionsWeekCount,
            lessonsWeekCount = lessonsWeekCount,
            composer = composer,
            changed = updateChangedFlags(this.parameterChangedFlags or 1),
        )
    }
}
