package events

import org.json.JSONObject

/**
 * An event that may trigger in-app campaigns: its name and its attributes. Triggered campaigns
 * match it against the event name and attribute condition of their path nodes.
 */
data class TriggerEvent(
    val eventName: String,
    val attributes: JSONObject,
)
