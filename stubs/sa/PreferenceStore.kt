// Stands in for the product-analytics SDK's client that the code names sa.PreferenceStore (not
// served): it keeps the tracked events, the properties sent with every event and the user's profile
// properties in memory, where a test can read them.
package sa

import org.json.JSONObject

class PreferenceStore {
    /** The events tracked in this process, oldest first: name and properties. */
    val trackedEvents: MutableList<Pair<String, JSONObject>> = mutableListOf()
    /** Properties added to every tracked event. */
    val registeredProperties = JSONObject()
    /** The user's profile properties. */
    val preferences = Profile()

    fun track(event: String, properties: JSONObject?) {
        val merged = JSONObject(registeredProperties.toString())
        properties?.keys()?.forEach { merged.put(it, properties.opt(it)) }
        trackedEvents.add(event to merged)
    }

    fun registerProperties(properties: JSONObject) {
        properties.keys().forEach { registeredProperties.put(it, properties.opt(it)) }
    }

    class Profile {
        val values: MutableMap<String, Any?> = mutableMapOf()

        /** Sets one profile property: the value first, its name second. */
        fun put(value: Any?, name: String) {
            values[name] = value
        }
    }
}
