package inapp.trigger

import events.TriggerEvent
import org.json.JSONObject

/**
 * Tells whether an event satisfies a path node: the event's name must be the node's event name
 * ([dataPoint]) and every attribute named in the node's condition ([expression]) must have the
 * same value on the event. A node with an empty condition matches on the name alone.
 */
class EventEvaluator {

    fun evaluate(rawEvent: TriggerEvent, dataPoint: String, expression: JSONObject): Boolean {
        if (rawEvent.eventName != dataPoint) {
            return false
        }
        val attributes = rawEvent.attributes
        val keys = expression.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (!attributes.has(key)) {
                return false
            }
            // Compared through their JSON text so numbers, booleans, arrays and objects all compare
            // by value.
            if (attributes.opt(key).toString() != expression.opt(key).toString()) {
                return false
            }
        }
        return true
    }
}
