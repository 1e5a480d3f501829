package app.callbacks

import inapp.action.ActionData

/** Told of each action the user performs on an in-app campaign (the app registers it). */
fun interface ActionListener {
    fun onAction(data: ActionData)
}
