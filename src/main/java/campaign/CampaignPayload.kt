package campaign

import action.model.TextContent
import android.os.Bundle
import org.json.JSONObject

/**
 * A push campaign as received: its id, the campaign and template names it was sent with, the raw
 * key-value bundle of the push, and how it is to be displayed. The push display checks, the
 * notification builder and the optional rich-template module read it.
 */
class CampaignPayload(
    val campaignId: String,
    val campaignContext: CampaignContext,
    /** The push's key-value pairs as received (moe_re_notify and the like). */
    val metaData: Bundle,
    val displayConfig: DisplayConfig,
    /** The notification's title, message and summary. */
    val text: TextContent = TextContent("", "", ""),
    /** The kind of push; "gcm_silentNotification" is never shown. */
    val pushType: String = "",
    /** The big picture of an image notification; null or blank for none. */
    val imageUrl: String? = null,
    /** The notification channel the push asks for. */
    var channelId: String = "moe_default_channel",
    /** The buttons of the notification, in order. */
    val actions: List<NotificationAction> = emptyList(),
    /** How the notification behaves once shown (whether a click leaves it in place). */
    val options: Options = Options(),
) {
    /** The same bundle as [metaData]: what the notification's intents carry. */
    val extras: Bundle get() = metaData

    /** The names the campaign was sent with; a blank name makes the payload invalid for display. */
    class CampaignContext(val campaignName: String, val templateName: String)

    /** How the push is shown; only nudge campaigns are offered to the rich-template module. */
    class DisplayConfig(
        val isNudgeCampaign: Boolean,
        /** The large icon's address; blank for the configured default icon. */
        val largeIconUrl: String = "",
        /** Whether images are kept in memory (a re-notification reuses them). */
        val useMemoryCache: Boolean = false,
        /** A silent push is stored and tracked but not shown. */
        val isSilent: Boolean = false,
        /** Whether this push may stand next to the campaign shown before it. */
        val showMultipleNotification: Boolean = false,
        /** Whether the rich-template module may draw this push. */
        val isTemplateRender: Boolean = false,
        /** When the notification goes, in seconds since the epoch; -1 for never. */
        val ttl: Long = -1L,
    )

    /** How a shown notification behaves: a persistent one stays after it is clicked. */
    class Options(val isPersistent: Boolean = false)

    /** A notification button: its id, its label and the action it runs (null for none). */
    class NotificationAction(val actionId: String, val title: String, val action: JSONObject?)
}
