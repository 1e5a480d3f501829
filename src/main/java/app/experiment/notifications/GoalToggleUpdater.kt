/*
 * Turns a goal's notification on or off: sets notificationScheduled, updates the scheduled
 * notification and its persisted copy, saves the goal, then patches goalLiveData and the matching
 * list entries. singleUseEvent fires on every path past the userId check, success or not.
 */
package app.experiment.notifications

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.SingleUseEvent

internal suspend fun GoalToggleUpdater(
    viewModel: ExperimentNotificationsViewModel,
    goal: FirestoreGoal,
    isEnabled: Boolean
) {
    viewModel.userId ?: return
    viewModel.isLoading.value = true
    // The flag is set on the goal before the build and the save, so both receive the new state.
    goal.notificationScheduled = isEnabled
    var isUpdated = false
    viewModel.notificationBuilder.buildNotificationGoal(goal)?.let { localGoal ->
        if (localGoal.title.isBlank() || localGoal.body.isBlank()) {
            viewModel.isLoading.value = false
            viewModel.singleUseEvent.value = SingleUseEvent(true)
            return
        }
        // Enabling passes false and disabling passes true; types ra_notification and ra_dynamic
        // take updateRaNotification.
        isUpdated = if (localGoal.notificationType == "ra_notification" || localGoal.notificationType == "ra_dynamic") {
            viewModel.notificationBuilder.updateRaNotification(localGoal, !isEnabled)
        } else {
            viewModel.notificationBuilder.updateNotification(localGoal, !isEnabled)
        }
        // Persistence gains the local goal on enable and drops its goalId on disable, only if the
        // update returned true.
        if (isUpdated) {
            if (isEnabled) viewModel.goalsNotificationPersistence?.addGoal(localGoal)
            else viewModel.goalsNotificationPersistence?.removeGoal(localGoal.goalId)
        }
    } ?: run {
        viewModel.isLoading.value = false
        viewModel.singleUseEvent.value = SingleUseEvent(true)
        return
    }
    // The goal is saved even when the notification update returned false.
    val result = viewModel.tracker.updateGoal(goal, viewModel.userId, false)
    viewModel.isLoading.value = false
    viewModel.singleUseEvent.value = SingleUseEvent(true)
    // In each list only the first entry matching goalId is replaced, by a copy carrying the new
    // flag.
    if (result) {
        viewModel.goalLiveData.value = goal
        if (viewModel.notificationModels.isNotEmpty()) {
            val index =
                viewModel.notificationModels.indexOfFirst { model -> model.goalId == goal.goalId }
            if (index != -1) {
                viewModel.notificationModels[index] =
                    viewModel.notificationModels[index].copy(notificationScheduled = isEnabled)
            }
        }
        if (viewModel.pendingNotifications.isNotEmpty()) {
            val index =
                viewModel.pendingNotifications.indexOfFirst { model -> model.goalId == goal.goalId }
            if (index != -1) {
                viewModel.pendingNotifications[index] =
                    viewModel.pendingNotifications[index].copy(notificationScheduled = isEnabled)
            }
        }
    }
}
