package app.logging

import android.os.Bundle
import org.json.JSONObject

/** Turns event attributes into JSON. */
object JsonUtils {

    /** [value] as a JSON object: a JSONObject as it is, a map or a bundle key by key, anything else empty. */
    @JvmStatic
    fun toJson(value: Any?): JSONObject = when (value) {
        is JSONObject -> value
        is Map<*, *> -> JSONObject().also { json ->
            for ((key, item) in value) json.put(key.toString(), JSONObject.wrap(item) ?: JSONObject.NULL)
        }
        is Bundle -> JSONObject().also { json ->
            for (key in value.keySet()) {
                @Suppress("DEPRECATION")
                json.put(key, JSONObject.wrap(value.get(key)) ?: JSONObject.NULL)
            }
        }
        else -> JSONObject()
    }
}
