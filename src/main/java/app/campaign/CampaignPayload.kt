package app.campaign

import org.json.JSONObject

/** The trigger of a triggered in-app campaign: the campaign's "trigger" JSON as the server sent it. */
class CampaignPayload(val data: JSONObject)
