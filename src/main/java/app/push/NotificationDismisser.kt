package app.push

import android.content.Context
import android.os.Bundle
import core.model.SdkInstance

/** Removes a push's notification from the status bar. */
object NotificationDismisser {

    /** Cancels the notification posted under the tag of [extras]; a blank tag cancels nothing. */
    fun dismiss(context: Context, extras: Bundle, instance: SdkInstance) {
        val tag = PushUtils.getNotificationTag(extras)
        instance.logger.log { "PushBase_NotificationDismisser dismiss() : $tag" }
        if (tag.isBlank()) return
        InsightsContentBuilder.cancelNotification(context, tag)
    }
}
