package app.logging

import org.json.JSONArray
import org.json.JSONObject

/** Turns event attributes into JSON: a JSONObject is copied, a map becomes an object. */
object JsonUtils {

    @JvmStatic
    fun toJson(attributes: Any?): JSONObject = when (attributes) {
        null -> JSONObject()
        is JSONObject -> JSONObject(attributes.toString())
        is Map<*, *> -> JSONObject().also { json ->
            for ((key, value) in attributes) json.put(key.toString(), wrap(value))
        }
        else -> JSONObject(attributes.toString())
    }

    private fun wrap(value: Any?): Any? = when (value) {
        is Map<*, *> -> toJson(value)
        is Collection<*> -> JSONArray(value.map { wrap(it) })
        else -> JSONObject.wrap(value)
    }
}
