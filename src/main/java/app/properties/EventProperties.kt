package app.properties

import org.json.JSONObject

/** The attributes tracked with an event. */
class EventProperties {
    val attributes: JSONObject = JSONObject()
    /** Whether the event counts as a user interaction; events are interactive unless marked otherwise. */
    var isInteractive: Boolean = true

    fun addAttribute(name: String, value: Any?): EventProperties {
        attributes.put(name, value ?: JSONObject.NULL)
        return this
    }
}
