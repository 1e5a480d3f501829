package app.events

import org.json.JSONObject

/** A tracked event with its own attributes merged with the device's and the user's. */
data class EnrichedEvent(val name: String, val attributes: JSONObject)
