/*
 * Signs out other devices through the repository, passing the given session string, while the
 * progress flag in logged-in device state is set. On success the device count becomes one and only
 * the current device stays in the list. Either way a message is shown and the flags reset.
 */
package app.profile.viewmodel

import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceLogOutAllBody
import kotlinx.coroutines.flow.update

class ConfirmLogOutAllDevices(
    private val viewModel: ProfileRevampParentViewModel,
    private val loggedInSession: String
) {
    suspend operator fun invoke() {
        viewModel.loggedInDeviceState.update { it.copy(isLogOutOfAllDevicesInProgress = true) }
        val intent = viewModel.profileRepository.logoutAllDevices(
            LoggedInDeviceLogOutAllBody(loggedInSession)
        )
        val mutation = if (intent) {
            viewModel.accountSecurityState.update {
                it.copy(
                    devicesCount = 1
                )
            }
            viewModel.loggedInDevicesLiveData.removeAll { !it.isCurrentDevice }
            "You have been signed out of all other devices"
        } else {
            "Something went wrong, please try again in a few minutes."
        }
        viewModel.showError(mutation)
        viewModel.loggedInDeviceState.update { it.copy(false, false) }
    }
}
