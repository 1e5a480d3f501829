package app.push

import android.content.Context
import android.os.Bundle
import core.model.SdkInstance

/** Small helpers around a push's key-value bundle. */
object PushUtils {

    /** The tag the push's notification is posted under (from its campaign id; blank without one). */
    fun getNotificationTag(payload: Bundle): String =
        InsightsContentBuilder.getNotificationTag(payload.getString("gcm_campaign_id") ?: "")

    /**
     * Shows the push as a notification through the instance's notification handler.
     * [isFirstDelivery] is taken as given; the handler does not read it.
     */
    fun showNotification(context: Context, instance: SdkInstance, payload: Bundle, isFirstDelivery: Boolean) {
        NotificationHandler(instance).handleNotification(context, payload)
    }
}
