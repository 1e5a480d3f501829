package notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.persistence.FirebaseSingleton

/** Tells the screens that offer reminders whether the app may post notifications. */
class NotificationPromptState {

    /**
     * True when notifications are on for the app and, from Android 13, the notification
     * permission is granted.
     */
    fun hasNotificationPermission(): Boolean {
        val context = MyApplication.getAppContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * How notifications could be turned on now, as the permission sheet takes it: first, the
     * Android 13 permission dialog may be shown; second, only the app's notification settings can
     * turn them on. Both are false once notifications are on. The settings way is offered only when
     * the user asked ([fromUser]), not on an automatic prompt.
     */
    fun shouldPrompt(fromUser: Boolean): Pair<Boolean?, Boolean?> {
        if (hasNotificationPermission()) return Pair(false, false)
        val context = MyApplication.getAppContext()
        val canAskPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        return Pair(canAskPermission, !canAskPermission && fromUser)
    }

    /** Whether the app may post notifications now (see [hasNotificationPermission]). */
    val notificationPermission: Boolean get() = hasNotificationPermission()

    fun areNotificationsEnabled(): Boolean = hasNotificationPermission()

    /** [fetchGoalsAnxietyPreferencesYesOrNo] with an unknown answer read as no. */
    fun checkPermissions(includeCourseGoals: Boolean): Pair<Boolean, Boolean> {
        val preferences = fetchGoalsAnxietyPreferencesYesOrNo(includeCourseGoals)
        return Pair(preferences.first == true, preferences.second == true)
    }

    /**
     * Whether reminders would help the user, as (has goals, follows an anxiety course): the
     * first is true when the user has goals (with [includeCourseGoals] false only the user's own
     * goals count, not those a course added), the second when the current course is an anxiety
     * course. Both are null while no user is loaded.
     */
    fun fetchGoalsAnxietyPreferencesYesOrNo(includeCourseGoals: Boolean): Pair<Boolean?, Boolean?> {
        val user = FirebaseSingleton.user ?: return Pair(null, null)
        val hasGoals = user.userGoals.any { includeCourseGoals || it.courseId.isNullOrEmpty() }
        val anxietyCourse = user.currentCourseName?.contains("anxiety", ignoreCase = true) == true
        return Pair(hasGoals, anxietyCourse)
    }
}
