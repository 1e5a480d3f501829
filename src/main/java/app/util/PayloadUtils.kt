package app.util

import org.json.JSONObject

/** Helpers for the SDK's JSON payloads. */
object PayloadUtils {

    /** One object with the keys of all [sources]; on a duplicate key the later source wins. */
    @JvmStatic
    fun mergeAttributes(vararg sources: JSONObject?): JSONObject {
        val merged = JSONObject()
        for (source in sources) {
            if (source == null) continue
            val keys = source.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                merged.put(key, source.get(key))
            }
        }
        return merged
    }
}
