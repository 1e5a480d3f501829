/*
 * Forwards every view event to the stored action and ignores the event itself.
 */
package app.login.ui2

import app.login.ui.LoginSignupStateAction

class CallbackAdapter(private val action: LoginSignupStateAction): ViewEventListener {
    override fun onEvent(event: ViewEvent) {
        action.invoke()
    }
}
