package repository

import action.model.TextContent
import android.os.Bundle
import campaign.CampaignPayload
import core.model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads a received push (its key-value bundle) into a [CampaignPayload]. The campaign id is
 * "gcm_campaign_id" and the push type "gcm_notificationType" ("gcm_silentNotification" for a silent
 * push); the other fields follow the same "gcm_" naming. A missing value reads as blank, false or
 * the payload's own default, so the display checks decide what a thin payload means.
 */
class PayloadParser(private val sdkInstance: SdkInstance) {

    private val tag = "PushBase_8.3.2_PayloadParser"

    fun parse(payload: Bundle): CampaignPayload {
        val campaignId = payload.getString("gcm_campaign_id", "")
        val templateMeta = payload.getString("moe_template_meta")?.let { JSONObject(it) }
        val campaignContext = CampaignPayload.CampaignContext(
            payload.getString("gcm_campaign_name", ""),
            templateMeta?.optString("templateName", "") ?: payload.getString("displayName", "")
        )
        val displayConfig = CampaignPayload.DisplayConfig(
            isNudgeCampaign = payload.getString("gcm_nudge_campaign", "false").toBoolean(),
            largeIconUrl = payload.getString("gcm_large_icon", ""),
            useMemoryCache = payload.getString("gcm_memory_cache", "false").toBoolean(),
            isSilent = payload.getString("gcm_inbox_only", "false").toBoolean(),
            showMultipleNotification = payload.getString("gcm_show_multiple", "false").toBoolean(),
            isTemplateRender = templateMeta != null,
            ttl = payload.getString("gcm_notification_ttl")?.toLongOrNull() ?: -1L,
        )
        val text = TextContent(
            payload.getString("gcm_title", ""),
            payload.getString("gcm_alert", ""),
            payload.getString("gcm_subtext", "")
        )
        val campaignPayload = CampaignPayload(
            campaignId = campaignId,
            campaignContext = campaignContext,
            metaData = payload,
            displayConfig = displayConfig,
            text = text,
            pushType = payload.getString("gcm_notificationType", ""),
            imageUrl = payload.getString("gcm_image_url"),
            channelId = payload.getString("gcm_channel_id") ?: "moe_default_channel",
            actions = parseActions(payload.getString("gcm_actions")),
            options = CampaignPayload.Options(
                isPersistent = payload.getString("gcm_persistent", "false").toBoolean()
            ),
        )
        sdkInstance.logger.log { "$tag parse() : campaign id: $campaignId" }
        return campaignPayload
    }

    /** The buttons of the push, from a JSON array of {"action_id", "action_title", "action"}. */
    private fun parseActions(json: String?): List<CampaignPayload.NotificationAction> {
        if (json.isNullOrBlank()) return emptyList()
        val array = JSONArray(json)
        val actions = ArrayList<CampaignPayload.NotificationAction>(array.length())
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            actions.add(
                CampaignPayload.NotificationAction(
                    item.optString("action_id"),
                    item.optString("action_title"),
                    item.optJSONObject("action")
                )
            )
        }
        return actions
    }
}
