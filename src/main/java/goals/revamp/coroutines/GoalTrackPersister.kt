/*
 * Writes a tracked or reverted goal date to the view model's persistence. The write is routed by
 * goal type: one-time, weekly, custom weekly, or daily for any other type. The track item's `val`
 * of 2 selects the set call, and every other value selects the revert call.
 */
package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel

/**
 * Persists a tracked or reverted goal date. Branches on goal type to call the right
 * persistence method.
 */
class GoalTrackPersister(
    private val goal: FirestoreGoal,
    private val trackItem: GoalDateObj,
    private val viewModel: GoalsRevampViewModel,
    private val goalId: String,
    private val dateMillis: Long
) : () -> Unit {
    override fun invoke() {
        val goalType = goal.type
        // The one-time and weekly branches pass the constructor's dateMillis, while the custom
        // weekly and daily branches pass the track item's own date time.
        when {
            goalType == "activity_once" -> {
                if (trackItem.`val` == 2) viewModel.persistence.setOneTimeGoalTrackDate(goalId, dateMillis)
                else viewModel.persistence.revertOneTimeGoalTrackDate(goalId, dateMillis)
            }
            goalType == "activity_weekly" -> {
                if (trackItem.`val` == 2) viewModel.persistence.setWeeklyGoalTrackDate(goalId, dateMillis)
                else viewModel.persistence.revertWeeklyGoalTrackDate(goalId, dateMillis)
            }
            goalType == "activity_weekly_custom" -> {
                if (trackItem.`val` == 2) viewModel.persistence.setWeeklyCustomGoalTrackDate(goalId, trackItem.date.time)
                else viewModel.persistence.revertWeeklyCustomGoalTrackDate(goalId, trackItem.date.time)
            }
            else -> {
                // Any type string not matched above, including an unrecognised one, is persisted
                // as a daily goal.
                if (trackItem.`val` == 2) viewModel.persistence.setDailyGoalTrackDate(goalId, trackItem.date.time)
                else viewModel.persistence.revertDailyGoalTrackDate(goalId, trackItem.date.time)
            }
        }
    }
}
