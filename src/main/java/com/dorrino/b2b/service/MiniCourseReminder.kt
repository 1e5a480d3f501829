package com.dorrino.b2b.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorrino.b2b.R
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Constants
import notifications.NotificationPromptState

/**
 * The short-course reminder that the post-login and boot workers post: one notification, tapping
 * it opens the app at the splash screen. Nothing is posted without the notification permission.
 */
internal object MiniCourseReminder {
    const val CHANNEL_ID = "mini_course_reminders"
    const val NOTIFICATION_ID = 4101
    const val KEY_ATTEMPT = "login_notif_attempt"

    /** The signed-in user's first short course that is not locked, or null when there is none. */
    fun currentMiniCourse(): TorleLor? =
        FirebaseSingleton.user?.miniCourses?.firstOrNull { it != null && !it.isLocked }

    /** Posts the reminder for [course]; false when notifications may not be posted. */
    fun post(context: Context, course: TorleLor, title: String, text: String): Boolean {
        if (!NotificationPromptState().hasNotificationPermission()) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val system = context.getSystemService(NotificationManager::class.java)
            if (system?.getNotificationChannel(CHANNEL_ID) == null) {
                system?.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL_ID,
                        context.getString(R.string.mini_course_reminder_channel),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            }
        }
        val intent = Intent(context, SplashScreenActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("mini_course_domain", course.domain)
        }
        val contentIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        return try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
            true
        } catch (e: SecurityException) {
            false
        }
    }

    /** Removes a posted reminder. */
    fun cancel(context: Context) {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }

    fun courseName(course: TorleLor): String = Constants.getCourseDisplayName(course.course)
}
