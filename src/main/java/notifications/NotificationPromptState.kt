package notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dorrino.b2b.MyApplication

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
}
