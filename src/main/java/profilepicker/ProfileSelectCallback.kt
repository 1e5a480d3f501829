/*
 * Callback that binds one profile to the handler and sends an OnProfileSelected action for that
 * profile on each call.
 */
package profilepicker

import com.dorrino.b2b.components.login.model.LinkedProfileItem
import app.login.ui.LoginSignupSelectionHandler

internal class ProfileSelectCallback(
    private val callback: LoginSignupSelectionHandler,
    private val profile: LinkedProfileItem
) : Function0<Unit> {
    override fun invoke() {
        callback.invoke(PickerAction.OnProfileSelected(profile))
    }
}
