/*
 * Runs one of four save or dismiss actions, chosen by the index fixed at construction. Index 0
 * clears the reset-password form and pops back to the NavTargetPop route. Index 1 dismisses the
 * log-out-from-all-devices dialog, and 2 saves community changes on IO. Any other index flips
 * WhatsApp consent for the phone number and logs the new value.
 */
package profile.revamp.navigation

import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import profile.revamp.navigation.ProfileRevampRoutes as NavRoutes
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class ProfileSaveActions(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                // The form is cleared before popping, so the view model holds an empty field, no
                // error and a closed bottom sheet.
                viewModel.resetPasswordState.updateAndGet {
                    it.copy(
                        emailNumberField = TextFieldValue(""),
                        emailNumberFieldError = "",
                        isCountryCodeBottomSheetVisible = false
                    )
                }
                viewModel.popBackStackToScreen(PopBackStackState(NavRoutes.NavTargetPop, false))
            }
            1 ->{
                // The dialog stays open while logging out of all devices is in progress. The
                // launch uses the scope's default dispatcher.
                if (!viewModel.loggedInDeviceState.value.isLogOutOfAllDevicesInProgress) {
                    viewModel.viewModelScope.launch {
                        viewModel.dismissLogOutFromAllDevicesDialog()
                    }
                }
            }
            2 -> {
                // If the save button state is disabled, the call saves nothing.
                if (viewModel.communityState.value.isSaveButtonEnabled) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.saveCommunityChanges()
                    }
                }

            }
            else -> {
                // The new value is the negation of the stored one. For example, a stored false
                // logs status true and then stores true.
                val isOptedIn = !viewModel.phoneNumberState.value.isConsentGiven
                val bundle = bundleOf(
                    "section" to "account",
                    "source" to "profile_section",
                    "info" to "phone",
                    "status" to isOptedIn,
                    "event_source" to "android"
                )
                AnalyticsHelper.logEvent("whatsapp_consent_click", bundle)

                viewModel.phoneNumberState.updateAndGet {
                    it.copy(
                        isConsentGiven = isOptedIn,
                    )
                }

            }
        }
    }
}
