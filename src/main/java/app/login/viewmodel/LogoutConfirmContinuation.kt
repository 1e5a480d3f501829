/*
 * Confirms a logout from the profile picker. It publishes whether the all-devices box was checked
 * on logoutFromAllDevicesFlow, shows the logout dialog with loading cleared, and logs a confirm
 * analytics event.
 */
package app.login.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import kotlinx.coroutines.flow.update

class LogoutConfirmContinuation(
    private val viewModel: LoginSignupRevampViewModel,
) {

    suspend fun invoke() {
        viewModel.logoutFromAllDevicesFlow.emit(viewModel.profilePickerState.value.isLogoutFromAllDevicesChecked)
        viewModel.profilePickerState.update {
            it.copy(
                isLogoutDialogVisible = true,
                isLoading = false
            )
        }
        AnalyticsHelper.logEvent(
            "db_device_signout_confirm",
            Bundle().apply {
                // The checkbox is read again after the update, which changes only dialog and
                // loading, so it matches the value emitted above.
                putBoolean(
                    "all_device_select",
                    viewModel.profilePickerState.value.isLogoutFromAllDevicesChecked
                )
                putString("event_source", "android")
            }
        )
    }
}
