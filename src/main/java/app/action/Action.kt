package app.action

/** An action of an in-app campaign (a click, a dismiss); actionType names its kind. */
open class Action(val actionType: String) {
    override fun toString(): String = "Action(actionType=$actionType)"
}
