/*
 * Runs the goal existence check and the goal info load at the same time in the given scope, then
 * posts true to the view model's fetchCompleted.
 */
package app.bririria.viewmodel

import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ActivityInfoFetchAll(
    private val viewModel: NewDynamicActivityViewModel,
    private val activityId: String,
    private val activityName: String
) {
    suspend fun run(scope: CoroutineScope) {
        val fetchJobs = listOf(
            scope.async { ActivityExistenceCheck(viewModel, activityId, activityName).run() },
            scope.async { GoalInfoLoader(viewModel, activityName, activityId).run() }
        )
        // If either job throws, awaitAll rethrows that exception and fetchCompleted is never
        // posted.
        fetchJobs.awaitAll()
        viewModel.fetchCompleted.postValue(true)
    }
}
