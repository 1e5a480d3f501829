/*
 * Runs one of two profile menu actions, chosen by mode. Mode 0 toggles the logout dialog and logs
 * an analytics event when the dialog opens. Every other mode starts the emergency contact flow on
 * a background coroutine.
 */
package profile.revamp.navigation

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileMenuAction(
    val viewModel: ProfileRevampParentViewModel,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                viewModel.mainPageState.update { currentVal ->
                    currentVal.copy(isLogoutDialogVisible = !currentVal.isLogoutDialogVisible)
                }
                // The check reads the state after the update, so the event is logged only when the
                // toggle opened the dialog, not when it closed it.
                if (viewModel.mainPageState.value.isLogoutDialogVisible) {
                    val bundle = Bundle().apply {
                        putString(
                            "section",
                            ProfileMainMenuItem.ACCOUNT_SECURITY.sectionAnalyticValue
                        )
                        putString("event_source", "android")
                    }
                    AnalyticsHelper.logEvent("db_device_signout_click", bundle)
                }
            }

            else -> {
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.launchEmergencyContactFlow()
                }
            }
        }
    }
}
