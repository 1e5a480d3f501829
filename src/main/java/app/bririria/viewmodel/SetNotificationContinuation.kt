/*
 * Schedules a notification for a goal when a user session exists and the goal has
 * notificationScheduled set to true. A notification built from the goal is skipped if it is null
 * or has a blank title or body. The two RA types use buildRaNotification and the rest use
 * buildNotification. The goal is added to the application's notification persistence only when
 * that call returns true.
 */
package app.bririria.viewmodel

import android.app.Application
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.model.FirestoreGoal

internal suspend fun ActivityViewModel.setNotificationContinuation(firestoreGoal: FirestoreGoal) {
    if (repository.session.user != null && firestoreGoal.notificationScheduled == true) {
        val notificationGoal = goalNotificationRepository.value.buildGoalNotification(firestoreGoal)
        if (notificationGoal == null || (notificationGoal.title.isBlank() || notificationGoal.body.isBlank())
        ) {
        } else {
            val createNotification = if (notificationGoal.notificationType == "ra_notification" ||
                notificationGoal.notificationType == "ra_dynamic"
            ) goalNotificationRepository.value.buildRaNotification(
                notificationGoal,
                false
            )
            else goalNotificationRepository.value.buildNotification(notificationGoal, false)
            if (createNotification) {
                val context = getApplication<Application>().applicationContext
                // The goal is recorded only when the application context is MyApplication and its
                // persistence is non-null.
                if (context is MyApplication) {
                    val goalsNotificationPersistence = context.goalsNotificationPersistence
                    goalsNotificationPersistence?.addGoal(notificationGoal)
                }
            }
        }
    }
}
