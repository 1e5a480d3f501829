package app.campaign

import java.util.HashMap

import org.json.JSONObject

class CampaignContext(val key: String, val json: JSONObject, val map: HashMap<*, *>) {
    // Equality only looks at the key and the map, not at the json.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as CampaignContext
        if (key != other.key) return false
        return map == other.map
    }

    /**
     * Prints only the json, so two contexts that compare equal may still print differently.
     */
    override fun toString(): String {
        return json.toString()
    }
}
