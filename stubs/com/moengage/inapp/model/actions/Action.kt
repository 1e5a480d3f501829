// Stands in for MoEngage's in-app click actions (com.moengage.inapp.model.actions, not served by the
// registry): what a click on an in-app asks for. A navigation action names a screen or a URL to open
// with its key-value pairs; a custom action hands the app its key-value pairs. The app's
// OnClickActionListener reads them from ClickData.action to route the click itself.
package com.moengage.inapp.model.actions

import com.moengage.inapp.model.enums.ActionType
import com.moengage.inapp.model.enums.NavigationType

open class Action(@JvmField val actionType: ActionType) {
    override fun toString(): String = "Action(actionType=$actionType)"
}

class NavigationAction(
    actionType: ActionType,
    @JvmField val navigationType: NavigationType,
    @JvmField val navigationUrl: String,
    @JvmField val keyValuePairs: Map<String, Any>?
) : Action(actionType) {
    override fun toString(): String =
        "NavigationAction(actionType=$actionType, navigationType=$navigationType, navigationUrl='$navigationUrl', keyValuePairs=$keyValuePairs)"
}

class CustomAction(actionType: ActionType, @JvmField val keyValuePairs: Map<String, Any>) : Action(actionType) {
    override fun toString(): String = "CustomAction(actionType=$actionType, keyValuePairs=$keyValuePairs)"
}
