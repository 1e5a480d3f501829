/*
 * Sealed set of picker actions: dismiss, choose a given profile, add a profile, log out, or log
 * out on all devices.
 */
package profilepicker

import com.dorrino.b2b.components.login.model.LinkedProfileItem

sealed interface PickerAction {
    object OnDismiss : PickerAction
    data class OnProfileSelected(val profile: LinkedProfileItem) : PickerAction
    object OnAddProfile : PickerAction
    object OnLogout : PickerAction
    object OnLogoutAllDevices : PickerAction
}
