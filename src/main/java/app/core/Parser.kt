package app.core

import org.json.JSONArray
import org.json.JSONObject

/** Turns SDK payload JSON into plain collections. */
object Parser {

    /**
     * The object's fields as a map in their JSON order: nested objects become maps, arrays become
     * lists, and JSON null becomes null.
     */
    fun jsonToMap(json: JSONObject): HashMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            map[key] = plain(json.opt(key))
        }
        return map
    }

    private fun plain(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> jsonToMap(value)
        is JSONArray -> List(value.length()) { plain(value.opt(it)) }
        else -> value
    }
}
