/*
 * Stores a goal's fetched logs, rebuilds its weekly completion flags against the given week days,
 * clears its loading flag and then emits weekIndex, on goalEvents for other weeks or on logEvents
 * for the current week.
 */
package app.goals.firestore

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import java.util.ArrayList
import java.util.Calendar

class WeeklyTrackSaveCoroutine(
        private val viewModel: FirestoreGoalsViewModel,
        private val goal: FirestoreGoal,
        private val trackList: List<GoalDateObj>,
        private val weekDays: ArrayList<Calendar>,
        private val isCurrentWeek: Boolean,
        private val weekIndex: Int
) {
    suspend fun save() {
        viewModel.goalLogs[goal.goalId!!] = trackList
        goal.weeklyTrackList = FirestoreGoalsViewModel.buildCompletionFlags(trackList, weekDays)
        goal.loading = false
        if (!isCurrentWeek)
            viewModel.goalEvents.emit(weekIndex)
        else
            viewModel.logEvents.emit(weekIndex)
    }
}
