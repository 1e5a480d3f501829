package app.data

import org.json.JSONException
import org.json.JSONObject

/** Checks that a user-info text is a JSON object and reads it into a map. */
object ItemListScreen {

    /** An empty or null text gives an empty map; text that is not a JSON object throws. */
    @JvmStatic
    fun validate(json: String?): Map<String, Any?> {
        if (json.isNullOrEmpty()) return emptyMap()
        try {
            val obj = JSONObject(json)
            val map = HashMap<String, Any?>()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map[key] = if (obj.isNull(key)) null else obj.get(key)
            }
            return map
        } catch (e: JSONException) {
            throw IllegalArgumentException("Failed to parse user info: $json", e)
        }
    }
}
