package app.goals.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dorrino.b2b.R
import java.util.Calendar

/**
 * Posts one goal reminder that [GoalNotificationBuilder] scheduled (title and text in the input
 * data). Nothing is posted without the notification permission.
 */
class GoalReminderWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val goalId = inputData.getString(KEY_GOAL_ID) ?: return Result.failure()
        val title = inputData.getString(KEY_TITLE) ?: ""
        val body = inputData.getString(KEY_BODY) ?: ""
        val manager = NotificationManagerCompat.from(applicationContext)
        if (!manager.areNotificationsEnabled()) return Result.success()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val system = applicationContext.getSystemService(NotificationManager::class.java)
            if (system?.getNotificationChannel(CHANNEL_ID) == null) {
                system?.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Goal reminders", NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
        }
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .build()
        try {
            manager.notify(goalId.hashCode(), notification)
        } catch (e: SecurityException) {
            return Result.success()
        }
        return Result.success()
    }

    companion object {
        const val KEY_GOAL_ID = "goal_id"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
        const val KEY_TYPE = "notification_type"
        const val CHANNEL_ID = "goal_reminders"

        /** The unique work name of a goal's reminder. */
        fun workName(goalId: String) = "goal_notification_$goalId"

        /**
         * Milliseconds from [now] to the reminder: the scheduled time itself when it is ahead; else
         * its time of day on the next day that is due (one of [dayTrack], Calendar day numbers, when
         * given).
         */
        fun nextDelay(scheduleTime: Long, dayTrack: List<Int>?, now: Long): Long {
            if (scheduleTime > now) return scheduleTime - now
            val at = Calendar.getInstance().apply { timeInMillis = scheduleTime }
            val next = Calendar.getInstance().apply {
                timeInMillis = now
                set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, at.get(Calendar.MINUTE))
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            for (i in 0..7) {
                val due = next.timeInMillis > now &&
                    (dayTrack.isNullOrEmpty() || next.get(Calendar.DAY_OF_WEEK) in dayTrack)
                if (due) return next.timeInMillis - now
                next.add(Calendar.DAY_OF_MONTH, 1)
            }
            return next.timeInMillis - now
        }
    }
}
