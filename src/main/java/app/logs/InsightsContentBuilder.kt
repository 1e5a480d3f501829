package app.logs

import app.campaign.CampaignParams
import org.json.JSONObject

/** Reads back the parts of a saved user session (AuthorityDatabase.saveSession writes them). */
object InsightsContentBuilder {

    /** The traffic source saved under "source" in the session's JSON; null when none was saved. */
    @JvmStatic
    fun campaignParamsFrom(session: JSONObject): CampaignParams? {
        val source = session.optJSONObject("source") ?: return null
        val extras = HashMap<String, String>()
        val extrasJson = source.optJSONObject("extras")
        if (extrasJson != null) {
            val keys = extrasJson.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                extras[key] = extrasJson.getString(key)
            }
        }
        return CampaignParams(
            source.optString("source").takeIf { source.has("source") },
            source.optString("medium").takeIf { source.has("medium") },
            source.optString("campaign_name").takeIf { source.has("campaign_name") },
            source.optString("campaign_id").takeIf { source.has("campaign_id") },
            source.optString("source_url").takeIf { source.has("source_url") },
            source.optString("content").takeIf { source.has("content") },
            source.optString("term").takeIf { source.has("term") },
            extras,
        )
    }
}
