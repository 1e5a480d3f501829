/*
 * Resolves a goal id into the stored goal for the current user, then hands it with the new
 * schedule time to GoalTimeChangeScheduler in a separate viewModelScope coroutine.
 */
package app.experiment.notifications

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun GoalTimeChangeContinuation(
    viewModel: ExperimentNotificationsViewModel, goalId: String, scheduleTime: Long
) {
    viewModel.isLoading.value = true
    viewModel.userId?.let { userId ->
        viewModel.tracker.fetchGoal(goalId, userId)?.let { goal ->
            viewModel.viewModelScope.launch {
                GoalTimeChangeScheduler(viewModel, goal, scheduleTime)
            }
        }
    }
}
