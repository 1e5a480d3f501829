/*
 * Forwards every view event to the navigation action and discards the event itself.
 */
package app.login.ui2

import app.login.ui.LoginSignupNavigationAction

class UnitCallbackAdapter(private val action: LoginSignupNavigationAction): ViewEventListener {
    override fun onEvent(event: ViewEvent) {
        action.invoke()
    }
}
