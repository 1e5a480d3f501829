package inapp.testevents.model

import org.json.JSONObject

/** An event tracked while a test in-app session runs: its name, its attributes and the meta data sent with it. */
class TestEvent(val name: String, val attributes: Attributes, val meta: JSONObject) {
    /** The event's attributes as the JSON they are stored in. */
    class Attributes(val json: JSONObject)

    override fun toString(): String = "TestEvent(name=$name, attributes=${attributes.json})"
}
