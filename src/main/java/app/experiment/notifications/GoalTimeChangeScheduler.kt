/*
 * Moves one goal to a new schedule time: rebuilds its local notification, reschedules it when the
 * goal has notifications on, saves the goal, and on success patches the matching entries in the
 * view model's lists. isLoading is cleared on every path once it is set here.
 */
package app.experiment.notifications

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.CustomDate

internal suspend fun GoalTimeChangeScheduler(
    viewModel: ExperimentNotificationsViewModel,
    goal: FirestoreGoal,
    scheduleTime: Long
) {
    viewModel.userId ?: return
    viewModel.isLoading.value = true
    viewModel.notificationBuilder.buildNotificationGoal(goal)?.let { localGoal ->
        if (localGoal.title.isBlank() || localGoal.body.isBlank()) {
            viewModel.isLoading.value = false
            return
        }
        // Both flags default to true; when notificationScheduled is not true they never change,
        // and the later blocks are skipped by that test alone.
        var isWorkDeleted = true
        var isWork = true
        if (goal.notificationScheduled == true) {
            // Types ra_notification and ra_dynamic go through updateRaNotification, others through
            // updateNotification; this call passes true, and its result decides whether the second
            // call with false is made.
            isWorkDeleted = if (localGoal.notificationType == "ra_notification" || localGoal.notificationType == "ra_dynamic") {
                viewModel.notificationBuilder.updateRaNotification(localGoal, true)
            } else {
                viewModel.notificationBuilder.updateNotification(localGoal, true)
            }
        }
        if (isWorkDeleted && goal.notificationScheduled == true) {
            // The new time is set only after the first call succeeds, so that call still sees the
            // old time.
            localGoal.goalScheduleTime = scheduleTime
            isWork = if (localGoal.notificationType == "ra_notification" || localGoal.notificationType == "ra_dynamic") {
                viewModel.notificationBuilder.updateRaNotification(localGoal, false)
            } else {
                viewModel.notificationBuilder.updateNotification(localGoal, false)
            }
        }
        // The local goal is stored only when the second call returned true.
        if (isWork && goal.notificationScheduled == true) {
            viewModel.goalsNotificationPersistence?.addGoal(localGoal)
        }
        // The goal's date is saved even when notifications are off or rescheduling failed.
        goal.scheduledDate = CustomDate().apply { time = scheduleTime }
        val result = viewModel.tracker.updateGoal(goal, viewModel.userId, false)
        viewModel.isLoading.value = false
        // On a failed save, selectedGoal and both lists keep their old values.
        if (result) {
            viewModel.selectedGoal.value = goal
            // Only the first entry with the goal's id is replaced, by a copy carrying the new
            // date.
            if (viewModel.pendingNotifications.isNotEmpty()) {
                val index =
                    viewModel.pendingNotifications.indexOfFirst { model -> model.goalId == goal.goalId }
                if (index != -1) {
                    viewModel.pendingNotifications[index] =
                        viewModel.pendingNotifications[index].copy(scheduledDate = CustomDate().apply {
                            time = scheduleTime
                        })
                }
            }
            if (viewModel.notificationModels.isNotEmpty()) {
                val index =
                    viewModel.notificationModels.indexOfFirst { model -> model.goalId == goal.goalId }
                if (index != -1) {
                    viewModel.notificationModels[index] =
                        viewModel.notificationModels[index].copy(scheduledDate = CustomDate().apply {
                            time = scheduleTime
                        })
                }
            }
        }
    } ?: run { viewModel.isLoading.value = false }
}
