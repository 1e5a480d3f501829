/*
 * Loads one goal's log entries through the view model's repository and hands each emitted list to
 * a collector that stores it and rebuilds the goal's weekly track flags. Goals of type
 * "activity_once" are fetched without time bounds and handled by WeeklyTrackCollector. All other
 * goals are fetched for the week containing viewModel.today and handled by TrackListCollector,
 * which moves to the main dispatcher and delegates to WeeklyTrackSaveCoroutine. Either path ends
 * by emitting weekIndex on goalEvents or logEvents.
 */
package app.goals.firestore

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.utils.GoalHelper
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Calendar

class TrackListForWeekCoroutine(
        private val goal: FirestoreGoal,
        private val viewModel: FirestoreGoalsViewModel,
        private val userId: String,
        private val isCurrentWeek: Boolean,
        private val weekIndex: Int
) {
    suspend fun fetch() {
        try {
            if (goal.type == "activity_once") {
                viewModel.repository.fetchGoalLogs(
                        page = MutableStateFlow(0),
                        userId = userId,
                        goalId = goal.goalId!!,
                        startTime = null,
                        endTime = null
                ).collect(
                        WeeklyTrackCollector(viewModel, goal, isCurrentWeek, weekIndex)
                )
            } else {
                // The first and last entries of this week list bound the query, and the full list
                // is also passed on to buildCompletionFlags.
                val weekOf = GoalHelper().getWeekOf(viewModel.today.time)

                viewModel.repository.fetchGoalLogs(
                        page = MutableStateFlow(0),
                        userId = userId,
                        goalId = goal.goalId!!,
                        startTime = weekOf.first().timeInMillis / 1000,
                        endTime = weekOf.last().timeInMillis / 1000
                ).collect(
                        TrackListCollector(viewModel, goal, ArrayList(weekOf), isCurrentWeek, weekIndex)
                )
            }
        }
        catch (e: Exception) {
            // A null goalId fails at the !! above and lands here too; the error is only logged, so
            // in that case the loading flag is left unchanged and no event is emitted.
            LogHelper.e(viewModel.logTag, e)
        }
    }

    class WeeklyTrackCollector(
            private val viewModel: FirestoreGoalsViewModel,
            private val goal: FirestoreGoal,
            private val isCurrentWeek: Boolean,
            private val weekIndex: Int
    ) : FlowCollector<List<GoalDateObj>> {
        override suspend fun emit(value: List<GoalDateObj>) {
            viewModel.goalLogs[goal.goalId!!] = value
            // Passing null week days builds the flags from the logs alone.
            goal.weeklyTrackList = FirestoreGoalsViewModel.buildCompletionFlags(value, null)
            goal.loading = false
            // Weeks other than the current one notify goalEvents, and the current week notifies
            // logEvents.
            if (!isCurrentWeek)
                viewModel.goalEvents.emit(weekIndex)
            else
                viewModel.logEvents.emit(weekIndex)
        }
    }

    class TrackListCollector(
            private val viewModel: FirestoreGoalsViewModel,
            private val goal: FirestoreGoal,
            private val weekDays: ArrayList<Calendar>,
            private val isCurrentWeek: Boolean,
            private val weekIndex: Int
    ) : FlowCollector<List<GoalDateObj>> {
        override suspend fun emit(value: List<GoalDateObj>) {
            // Goal state is updated on the main thread
            withContext(Dispatchers.Main) {
                WeeklyTrackSaveCoroutine(
                        viewModel,
                        goal,
                        value,
                        weekDays,
                        isCurrentWeek,
                        weekIndex
                ).save()
            }
        }
    }
}
