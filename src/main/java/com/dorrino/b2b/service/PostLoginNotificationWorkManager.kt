package com.dorrino.b2b.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper

/**
 * Queued by the dashboard after a login while fewer than 3 login reminders were sent: counts the
 * attempt in "login_notif_attempt" and reminds the user of the short course they started. The
 * boot worker chained after it runs only when this one succeeds.
 */
class PostLoginNotificationWorkManager(context: Context, params: WorkerParameters) : Worker(context, params) {
    private val logTag = LogHelper.makeLogTag(PostLoginNotificationWorkManager::class.java)

    override fun doWork(): Result {
        return try {
            val persistence = ApplicationPersistence.getInstance()
            val attempt = persistence.getIntValue(MiniCourseReminder.KEY_ATTEMPT, 0)
            // The dashboard stops queuing after the third attempt; a late run does nothing more.
            if (attempt >= MAX_ATTEMPTS) return Result.success()
            persistence.setIntValue(MiniCourseReminder.KEY_ATTEMPT, attempt + 1)
            val course = MiniCourseReminder.currentMiniCourse() ?: return Result.success()
            MiniCourseReminder.post(
                applicationContext,
                course,
                applicationContext.getString(R.string.post_login_notification_title),
                applicationContext.getString(R.string.post_login_notification_text, MiniCourseReminder.courseName(course))
            )
            Result.success()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            Result.failure()
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 3
    }
}
