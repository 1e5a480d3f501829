/*
 * Checks for a user and goal id, fetches the goal, and runs GoalToggleUpdater in a viewModelScope
 * coroutine; a missing user or id only fires singleUseEvent.
 */
package app.experiment.notifications

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.launch

internal suspend fun GoalToggleContinuation(
    viewModel: ExperimentNotificationsViewModel, goalId: String?, isEnabled: Boolean
) {
    if (viewModel.userId == null || goalId == null) {
        viewModel.singleUseEvent.value = SingleUseEvent(true)
        return
    }
    viewModel.isLoading.value = true
    viewModel.tracker.fetchGoal(goalId, viewModel.userId)?.let { goal ->
        viewModel.viewModelScope.launch {
            GoalToggleUpdater(viewModel, goal, isEnabled)
        }
    }
}
