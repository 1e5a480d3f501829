/*
 * Fetches the goals visible at viewModel.today, given in seconds, publishes the full list and then
 * launches an update for each goal in one of two groups. The collector clears the view model's
 * missed and completed days before launching any update. For a non-empty list it also posts a
 * single-use event built from a persisted preference.
 */
package app.goals.firestore

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class VisibleGoalsCoroutine(
        private val viewModel: FirestoreGoalsViewModel,
        private val userId: String
) {

    suspend fun fetch() {
        try {
            viewModel.repository.fetchVisibleGoals(
                    page = MutableStateFlow(0),
                    userId = userId,
                    timestamp = viewModel.today.time / 1000
            ).collect(
                    VisibleGoalsCollector(viewModel)
            )
        }
        catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }

    class VisibleGoalsCollector(private val viewModel: FirestoreGoalsViewModel) : FlowCollector<List<FirestoreGoal>> {
        override suspend fun emit(value: List<FirestoreGoal>) {
            viewModel.goalsLiveData.postValue(value)
            val customisedGoals = ArrayList<FirestoreGoal>()
            for (element in value)
                if (element.courseName != "independent")
                    customisedGoals.add(element)
            // Independent goals whose id lacks the "custom_" prefix fall in neither list and get
            // no update; e.g. independent goals custom_1 and walk yield only custom_1 here.
            val customGoals = ArrayList<FirestoreGoal>()
            for (element in value)
                if (element.courseName == "independent" && element.goalId?.startsWith("custom_") == true)
                    customGoals.add(element)

            viewModel.missedDays.clear()
            viewModel.completedDays.clear()
            for ((index, goal) in customisedGoals.withIndex()) {
                // Indexes count within each list separately, so both loops start at 0, and the
                // last argument is true only for custom goals.
                FirestoreGoalsViewModel.launchGoalUpdate(index, goal, viewModel, false)
            }
            for ((index, goal) in customGoals.withIndex()) {
                FirestoreGoalsViewModel.launchGoalUpdate(index, goal, viewModel, true)
            }

            if (value.isNotEmpty()) {
                // The event carries the negated "clickable_goal_info" preference, so it is true
                // while that value is unset or false.
                viewModel.weekStates.value.postValue(
                    SingleUseEvent(!ApplicationPersistence.getInstance().getBooleanValue("clickable_goal_info", false))
                )
            }
        }
    }
}
