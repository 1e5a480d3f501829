/*
 * Hides the log-out-of-all-devices dialog by copying the shared device state with its show flag
 * cleared.
 */
package app.profile.viewmodel

import kotlinx.coroutines.flow.update

internal class DismissLogOutFromAllDevicesDialogAction(private val viewModel: ProfileRevampParentViewModel) {
    suspend operator fun invoke() {
        viewModel.loggedInDeviceState.update {
            it.copy(
                isShowLogoutOfAllDevicesDialog = false
            )
        }
    }
}
