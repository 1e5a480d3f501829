@file:JvmName("JsonElements")

package json

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONArray
import org.json.JSONObject

/** [value] as a JSON tree; every value that is not an object, an array or null becomes its text. */
fun jsonObjectToElement(value: JSONObject): JsonObject {
    val map = LinkedHashMap<String, JsonElement>()
    for (key in value.keys()) {
        map[key] = toElement(value.get(key))
    }
    return JsonObject(map)
}

fun jsonArrayToElement(value: JSONArray): JsonArray =
    JsonArray((0 until value.length()).map { toElement(value.get(it)) })

private fun toElement(value: Any?): JsonElement = when {
    value is JSONObject -> jsonObjectToElement(value)
    value is JSONArray -> jsonArrayToElement(value)
    value == null || value == JSONObject.NULL -> JsonNull
    else -> JsonPrimitive(value.toString())
}
