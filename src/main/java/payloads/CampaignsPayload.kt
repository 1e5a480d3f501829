package payloads

import org.json.JSONObject

/**
 * The in-app campaigns one meta fetch returned: each campaign's meta as the server sent it, and
 * how long (seconds) the app waits before the next fetch.
 */
data class CampaignsPayload(
    val campaigns: List<JSONObject>,
    val syncInterval: Long,
)
