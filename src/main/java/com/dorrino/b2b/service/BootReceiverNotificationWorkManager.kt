/*
 * A WorkManager worker with two jobs, chosen by its input. It either removes the short-course
 * reminder or posts it again through MiniCourseReminder for the user's current short course. Only
 * an exception ends the work in failure.
 */
package com.dorrino.b2b.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

/**
 * Puts the short-course reminder back after a reboot (BootReceiver) or after the post-login
 * reminder; with input "disableNotification" true (logout) it takes a posted reminder away instead.
 */
class BootReceiverNotificationWorkManager(context: Context, params: WorkerParameters) : Worker(context, params) {
    private val logTag = LogHelper.makeLogTag(BootReceiverNotificationWorkManager::class.java)

    override fun doWork(): Result {
        return try {
            // The logout case returns before any course lookup, so it works even when no user is
            // signed in.
            if (inputData.getBoolean(KEY_DISABLE_NOTIFICATION, false)) {
                MiniCourseReminder.cancel(applicationContext)
                return Result.success()
            }
            // No signed-in user, or no unlocked short course, counts as success with nothing
            // posted.
            val course = MiniCourseReminder.currentMiniCourse() ?: return Result.success()
            // The Boolean from post is not checked, so a missing notification permission still
            // ends in success.
            MiniCourseReminder.post(
                applicationContext,
                course,
                applicationContext.getString(R.string.mini_course_reminder_title),
                applicationContext.getString(R.string.mini_course_reminder_text, MiniCourseReminder.courseName(course))
            )
            Result.success()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            Result.failure()
        }
    }

    companion object {
        const val KEY_DISABLE_NOTIFICATION = "disableNotification"
    }
}
