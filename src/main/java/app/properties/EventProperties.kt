package app.properties

import org.json.JSONObject

/** The attributes tracked with an event. */
class EventProperties {
    val attributes: JSONObject = JSONObject()

    fun addAttribute(name: String, value: Any?): EventProperties {
        attributes.put(name, value ?: JSONObject.NULL)
        return this
    }
}
