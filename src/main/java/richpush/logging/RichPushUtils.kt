package richpush.logging

import android.app.NotificationManager
import android.content.Context
import core.model.SdkInstance

/**
 * On logout the rich push notifications of the user who left (timers, progress bars and the other
 * templates the app posted) are taken off the shade, so the next user does not see them.
 */
fun removeRichPush(context: Context, sdkInstance: SdkInstance) {
    sdkInstance.logger.log { "RichPush_5.1.2_RichPushUtils onLogout() : removing posted notifications" }
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
    manager.cancelAll()
}
