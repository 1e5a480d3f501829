package app.sdk

import org.json.JSONObject

/** An event the app performed, by [name] with its [attributes], as campaign triggers see it. */
data class EligibleCampaign(val name: String, val attributes: JSONObject)
