package callbacks

import app.login.ui.LoginSignupSelectionHandler
import profilepicker.PickerAction

/**
 * A no-argument screen action picked by [kind]: 10 is the profile picker's logout confirmation,
 * which the picker's handler answers by logging the user out.
 */
class ScreenActionLambda(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> (target as LoginSignupSelectionHandler).invoke(PickerAction.OnDismiss)
        }
    }
}
