package inapp.action

import app.attributes.AttributeMap
import app.data.BaseData

/**
 * Wraps an action performed by the user
 */
class ActionData(val action: ActionType, data: AttributeMap) : BaseData(true, data) {

    /**
     * Passes true to BaseData for every action, so shouldHandleSync is fixed and the caller cannot
     * choose it.
     */
    override fun toString(): String {
        return "ActionData(action=$action, shouldHandleSync=$shouldHandleSync, data=$data)"
    }
}
