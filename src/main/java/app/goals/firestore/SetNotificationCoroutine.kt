/*
 * Schedules a notification for a goal through the builder held in logStates and records the
 * outcome in the application's goal notification store. Only a notification goal with a non-blank
 * title and body is scheduled. The store is updated only when scheduling reports success.
 */
package app.goals.firestore

import android.app.Application
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.NotificationGoal

internal suspend fun FirestoreGoalsViewModel.SetNotificationCoroutine(goal: FirestoreGoal) {
    val notificationBuilder = logStates.value
    val notificationGoal: NotificationGoal? = notificationBuilder.getNotificationGoal(goal)
    if (null != notificationGoal && !notificationGoal.title.isBlank() && !notificationGoal.body.isBlank()) {
        // "ra_notification" and "ra_dynamic" use scheduleActivityNotification, and every other
        // type uses scheduleGoalNotification. The flag passed is true when notificationScheduled
        // is null or false.
        val goalScheduled = when (notificationGoal.notificationType) {
            "ra_notification",
            "ra_dynamic" -> {
                val x = logStates.value
                x.scheduleActivityNotification(notificationGoal, goal.notificationScheduled != true)
            }
            else -> {
                val x = logStates.value
                x.scheduleGoalNotification(notificationGoal, goal.notificationScheduled != true)
            }
        }
        if (goalScheduled) {
            val application = getApplication<Application>()
            // This is null when the application is not MyApplication, in which case the store
            // update is skipped.
            val notificationPersistence = (application as? MyApplication)?.getGoalsNotificationPersistence()
            // A goal marked as scheduled is added to the store; otherwise its id is removed.
            if (goal.notificationScheduled == true) {
                notificationPersistence?.addGoal(notificationGoal)
            } else {
                notificationPersistence?.removeGoal(notificationGoal.goalId)
            }
        }
    }
}
