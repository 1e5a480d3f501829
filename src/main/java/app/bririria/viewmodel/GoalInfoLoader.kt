/*
 * Loads the stored goal for this activity and, when the goal has an id, records it on the view
 * model as already-added goal info.
 */
package app.bririria.viewmodel

import com.dorrino.b2b.components.bririRia.data.AlreadyAddedGoalInfoModel

class GoalInfoLoader(
    private val viewModel: NewDynamicActivityViewModel,
    private val activityName: String,
    private val activityId: String
) {
    suspend fun run() {
        val goal = viewModel.goalsRepository.value.loadGoal(activityName, activityId)
        val goalId = goal?.goalId
        // Nothing is written when the goal or its id is null, so any earlier value stays.
        if (goal != null && goalId != null) {
            // scheduledDate.time is scaled by 1000, so 1700000000 is stored as 1700000000000.
            viewModel.alreadyAddedGoalInfo = AlreadyAddedGoalInfoModel(
                goalId,
                goal.scheduledDate.time * 1000,
                goal.type
            )
        }
    }
}
