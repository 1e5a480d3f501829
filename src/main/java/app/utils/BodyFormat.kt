package app.utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** A JSON object or array body indented for the log; any other text is returned as it is. */
fun String.formatBody(): String {
    val trimmed = trim()
    return try {
        when {
            trimmed.startsWith("{") -> JSONObject(trimmed).toString(4)
            trimmed.startsWith("[") -> JSONArray(trimmed).toString(4)
            else -> this
        }
    } catch (e: JSONException) {
        this
    }
}
