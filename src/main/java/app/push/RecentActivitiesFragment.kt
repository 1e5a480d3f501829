package app.push

import android.content.Context
import android.os.Bundle
import app.core3.InstanceRegistry
import app.properties.EventProperties
import core.model.SdkInstance

/** The push events the notification handler tracks on the SDK instance, with the campaign's attributes. */
internal object RecentActivitiesFragment {

    /** Tracks that the push arrived, with the push's campaign attributes. */
    fun logNotificationReceived(context: Context, payload: Bundle, sdkInstance: SdkInstance) {
        try {
            val attributes = EventProperties()
            attributes.addAttribute("gcm_campaign_id", payload.getString("gcm_campaign_id", ""))
            addCampaignAttributes(payload, attributes, sdkInstance)
            InstanceRegistry.getCoreController(sdkInstance).trackEvent(context, "MOE_NOTIFICATION_RECEIVED", attributes)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "PushBase_8.3.2_RecentActivitiesFragment logNotificationReceived() : " }
        }
    }

    /** Adds the push's own key-value pairs to [attributes], as the permission event does with its source. */
    fun addCampaignAttributes(payload: Bundle, attributes: EventProperties, sdkInstance: SdkInstance) {
        for (key in payload.keySet()) {
            @Suppress("DEPRECATION")
            attributes.addAttribute(key, payload.get(key))
        }
        sdkInstance.logger.log { "PushBase_8.3.2_RecentActivitiesFragment addCampaignAttributes() : ${attributes.attributes}" }
    }
}
