/*
 * Sets the flag in the shared device state that shows the log-out-of-all-devices dialog; the
 * dismiss action clears it.
 */
package app.profile.viewmodel

import kotlinx.coroutines.flow.update

internal class FieldUpdateVerificationSuccessAction(private val viewModel: ProfileRevampParentViewModel) {
    suspend operator fun invoke() {
        viewModel.loggedInDeviceState.update {
            it.copy(
                isShowLogoutOfAllDevicesDialog = true,
            )
        }
    }
}
