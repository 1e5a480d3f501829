/*
 * Looks up a goal by activity id and name, and sets the view model's goalNotFound flag when none
 * comes back.
 */
package app.bririria.viewmodel

class ActivityExistenceCheck(
    private val viewModel: NewDynamicActivityViewModel,
    private val activityId: String,
    private val activityName: String
) {
    suspend fun run() {
        val goal = viewModel.goalsRepository.value.checkGoalExists(activityId, activityName, true)
        viewModel.goalNotFound = (goal == null)
    }
}
