package app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import campaign.CampaignPayload
import com.moengage.pushbase.activities.PushTracker
import core.model.SdkInstance
import org.json.JSONObject

/**
 * What the notification handler does with the system's notifications and the push inbox: the tag
 * a campaign's notification is posted under, posting and cancelling it, the intent a click opens,
 * and storing a push in the inbox (the MESSAGES table).
 */
internal object InsightsContentBuilder {

    /** Notifications are told apart by their tag; they all share this id. */
    private const val NOTIFICATION_ID = 1

    /** The tag of the campaign's notification: the campaign id itself, blank for a blank id. */
    fun getNotificationTag(campaignId: String): String = campaignId.trim()

    fun postNotification(context: Context, notification: Notification, tag: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(tag, NOTIFICATION_ID, notification)
    }

    fun cancelNotification(context: Context, tag: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(tag, NOTIFICATION_ID)
    }

    /** The intent a click on the notification or one of its buttons opens: the push tracker with the push. */
    fun getRedirectIntent(context: Context, payload: Bundle): Intent {
        val intent = Intent(context, PushTracker::class.java)
        // A unique action keeps the pending intents of different notifications apart.
        intent.action = System.currentTimeMillis().toString()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(payload)
        return intent
    }

    /**
     * Stores the push in the inbox: its key-value pairs as JSON, when it arrived, not clicked, its
     * expiry ([CampaignPayload.DisplayConfig.ttl], -1 for none) and its campaign id.
     */
    fun addNotificationToInbox(context: Context, payload: CampaignPayload, sdkInstance: SdkInstance) {
        try {
            val values = ContentValues()
            values.put("msg", toJson(payload.extras).toString())
            values.put("gtime", System.currentTimeMillis())
            values.put("msgclicked", 0)
            values.put("msgttl", payload.displayConfig.ttl)
            values.put("msg_tag", payload.extras.getString("gcm_msg_tag", "general"))
            values.put("campaign_id", payload.campaignId)
            val repository = PushModule.getStorageProvider(sdkInstance, context).repository
            repository.dataAccessor.database.dao.insert("MESSAGES", values)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "PushBase_8.3.2_InsightsContentBuilder addNotificationToInbox() : " }
        }
    }

    /** The bundle's entries as a JSON object (values as JSON takes them). */
    fun toJson(bundle: Bundle): JSONObject {
        val json = JSONObject()
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            json.put(key, JSONObject.wrap(bundle.get(key)))
        }
        return json
    }
}
