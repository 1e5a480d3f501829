/*
 * Runs one of five community and account actions on the shared profile view model, chosen by the
 * index fixed at construction. Index 0 clears the country search and reloads the country list, 1
 * saves the country change, and 2 marks a linked-account removal in progress, logs two analytics
 * events and then requests the removal. Index 3 confirms account deletion, and any other index
 * toggles the avatar bottom sheet. Where a branch both updates state and launches work, the state
 * update runs first on the calling thread, and the coroutine runs afterwards on a background
 * dispatcher.
 */
package profile.revamp.navigation

import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class ProfileCommunityActions(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                viewModel.resetPasswordState.updateAndGet {
                    it.copy(
                        searchField = TextFieldValue("")
                    )
                }
                viewModel.updateCountry(updateResetPassword = true)
            }
            1 -> {
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.saveCountryChanges()
                }
            }
            2 ->{
                // The flag is set before the analytics and the launch, so the UI can show progress
                // while onRemoveLinkedAccountRequested runs on IO.
                viewModel.linkedAccountState.updateAndGet {
                    it.copy(isRemoveInProgress = true)
                }
                val analyticsBundle = Bundle().apply {

                    putString("section", "linked_accounts")
                    putString("info", "dependant")
                    putString("event_source", "android")
                }
                AnalyticsHelper.logEvent("db_profile_remove_click", analyticsBundle)

                val analyticsRequestBundle = Bundle().apply {
                    putString("variant", "new")
                    // This value is read from the state at click time. A null user version is put
                    // into the bundle as null.
                    putString("relationship", viewModel.linkedAccountState.value.removePartnerRelation)
                    putString("version", FirebaseSingleton.user?.version)
                }
                AnalyticsHelper.logEvent("remove_family_confirm", analyticsRequestBundle)
                viewModel.viewModelScope.launch(Dispatchers.IO){
                    viewModel.onRemoveLinkedAccountRequested()
                }
            }
            3 ->{
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.confirmDeleteAccount()
                }
            }
            else ->{
                if (viewModel.communityState.value.isAvatarBottomSheetVisible) {
                    // When the sheet is open, the avatar at index otpResendCount is deselected and
                    // the one at index otpAttemptCount is selected. otpResendCount then takes that
                    // index. Both values must be valid positions in avatarModelsLiveData2, or the
                    // list access throws.
                    viewModel.avatarModelsLiveData2[viewModel.otpResendCount]=viewModel.avatarModelsLiveData2[viewModel.otpResendCount].copy(
                        isSelected = false
                    )
                    viewModel.avatarModelsLiveData2[viewModel.otpAttemptCount] = viewModel.avatarModelsLiveData2[viewModel.otpAttemptCount].copy(
                        isSelected = true
                    )
                    viewModel.otpResendCount = viewModel.otpAttemptCount
                    // The sheet's preview avatar is reset to the user's current selection.
                    viewModel.communityState.updateAndGet {
                        it.copy(
                            bottomSheetSelectedAvatarUrl = it.userSelectedAvatarUrl,
                        )
                    }
                } else {

                    // When the sheet is about to open, the branch only logs the update-click event
                    // and leaves the selection as it is.
                    val analyticsBundle = Bundle().apply {
                        putString("section", ProfileMainMenuItem.COMMUNITY.sectionAnalyticValue)
                        putString("info", "avatar")
                        putString("event_source", "android")
                    }
                    AnalyticsHelper.logEvent("db_profile_update_click", analyticsBundle)

                }
                // This runs on both paths, so an open sheet closes and a closed one opens. For
                // example, false becomes true right after the analytics event.
                viewModel.communityState.updateAndGet {
                    it.copy(
                        isAvatarBottomSheetVisible = !it.isAvatarBottomSheetVisible,
                    )
                }
            }
        }
    }
}
