/*
 * Hides the logout dialog and marks logout in progress before sending the all-devices choice over
 * the personal details channel, which may suspend, and then logs that choice to analytics.
 */
package app.profile.viewmodel

import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import kotlinx.coroutines.flow.update

internal class LogoutConfirmAction(private val viewModel: ProfileRevampParentViewModel) {
    suspend operator fun invoke() {
        viewModel.mainPageState.update { it.copy(isLogoutDialogVisible = false, isLogoutInProgress = true) }
        viewModel.personalDetailsChannel.send(viewModel.mainPageState.value.isLogoutFromAllDevicesChecked)
        AnalyticsHelper.logEvent(
            "db_device_signout_confirm", bundleOf(
                "all_device_select" to viewModel.mainPageState.value.isLogoutFromAllDevicesChecked,
                "event_source" to "android"
            )
        )
    }
}
