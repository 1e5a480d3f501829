/*
 * Immutable picker state; defaults mean no profiles, not loading, and the logout dialog closed and
 * unchecked.
 */
package profilepicker

import com.dorrino.b2b.components.login.model.LinkedProfileItem

data class ProfilePickerState(
    val profileList: List<LinkedProfileItem> = emptyList(),
    val isLoading: Boolean = false,
    val isLogoutDialogVisible: Boolean = false,
    val isLogoutFromAllDevicesChecked: Boolean = false
)
