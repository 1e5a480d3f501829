package app.goals.notifications

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.NotificationGoal
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import java.util.concurrent.TimeUnit

/**
 * Builds a goal's reminder (title, text and time, see getNotificationForGoal) and schedules or
 * cancels it as one unique piece of work a goal ([GoalReminderWorker] posts it at the goal's time).
 * The Boolean of the schedule and update calls is "cancel": true removes the goal's pending
 * reminder, false (re)schedules it. They answer whether the work was changed.
 */
class GoalNotificationBuilder(context: Context) {

    private val logTag = LogHelper.makeLogTag("GoalNotificationBuilder")

    /** The application context, for the reminder texts and WorkManager. */
    val context: Context = context.applicationContext ?: context

    /** The goal's reminder, or null when the goal has none (see getNotificationForGoal). */
    suspend fun buildNotification(goal: FirestoreGoal): NotificationGoal? = getNotificationForGoal(goal, this)

    suspend fun buildNotificationGoal(goal: FirestoreGoal): NotificationGoal? = buildNotification(goal)

    suspend fun getNotificationGoal(goal: FirestoreGoal): NotificationGoal? = buildNotification(goal)

    suspend fun createNotificationGoal(goal: FirestoreGoal): NotificationGoal? = buildNotification(goal)

    suspend fun buildGoalNotification(goal: FirestoreGoal): NotificationGoal? = buildNotification(goal)

    /**
     * Reminder title and text of an activity goal, from the recommended activity of that goal id;
     * null when there is none or both texts are blank.
     */
    suspend fun getActivityNotificationContent(goalId: String): Pair<String, String>? {
        return try {
            val activity = FirebaseFirestore.getInstance()
                .collection("recommended_activity_data")
                .whereEqualTo("goal_id", goalId)
                .get()
                .await()
                ?.firstOrNull()
                ?.toObject(RecommendedActivityModel::class.java)
                ?: return null
            val title = activity.reminderTitle ?: ""
            val body = activity.reminderDescription ?: ""
            if (title.isBlank() && body.isBlank()) null else Pair(title, body)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    }

    /** Schedules (cancel false) or cancels (cancel true) the reminder of a plain goal. */
    fun scheduleNotification(goal: NotificationGoal, cancel: Boolean): Boolean = update(goal, cancel)

    fun updateNotification(goal: NotificationGoal, cancel: Boolean): Boolean = update(goal, cancel)

    fun buildNotification(goal: NotificationGoal, cancel: Boolean): Boolean = update(goal, cancel)

    fun scheduleGoalNotification(goal: NotificationGoal, cancel: Boolean): Boolean = update(goal, cancel)

    /** The same for the recommended-activity reminders ("ra_notification", "ra_dynamic"). */
    fun scheduleRaNotification(goal: NotificationGoal, cancel: Boolean): Boolean = update(goal, cancel)

    fun updateRaNotification(goal: NotificationGoal, cancel: Boolean): Boolean = update(goal, cancel)

    fun buildRaNotification(goal: NotificationGoal, cancel: Boolean): Boolean = update(goal, cancel)

    fun scheduleActivityNotification(goal: NotificationGoal, cancel: Boolean): Boolean = update(goal, cancel)

    private fun update(goal: NotificationGoal, cancel: Boolean): Boolean {
        return try {
            val workManager = WorkManager.getInstance(context)
            val name = workName(goal.goalId)
            if (cancel) {
                workManager.cancelUniqueWork(name)
            } else {
                val delay = GoalReminderWorker.nextDelay(goal.goalScheduleTime, goal.dayTrack, System.currentTimeMillis())
                val input = Data.Builder()
                    .putString(GoalReminderWorker.KEY_GOAL_ID, goal.goalId)
                    .putString(GoalReminderWorker.KEY_TITLE, goal.title)
                    .putString(GoalReminderWorker.KEY_BODY, goal.body)
                    .putString(GoalReminderWorker.KEY_TYPE, goal.notificationType)
                    .build()
                val request = OneTimeWorkRequest.Builder(GoalReminderWorker::class.java)
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .setInputData(input)
                    .addTag(TAG)
                    .build()
                workManager.enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
            }
            true
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            false
        }
    }

    companion object {
        /** Tag of every goal reminder's work. */
        const val TAG = "goal_notification"

        fun workName(goalId: String) = GoalReminderWorker.workName(goalId)
    }
}
