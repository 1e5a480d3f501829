package push.model

import org.json.JSONObject

/** An action of a push notification: its [actionType] and the [payload] the action carries. */
open class Action(val actionType: String, val payload: JSONObject) {
    override fun toString(): String = "Action(actionType='$actionType', payload=$payload)"
}
