/*
 * Saves the avatar chosen in the bottom sheet to the community profile. It first marks the save as
 * in progress, then builds a nested request whose only attribute is userAvatar and sends it
 * through profileModalFlow.updateCommunityProfile. On success, the chosen avatar becomes the
 * user's avatar, the sheet closes, and the selected index in otpResendCount is copied into
 * otpAttemptCount. The analytics event is logged whether or not the save succeeded.
 */
package app.profile.viewmodel

import app.analytics.AnalyticsHelper
import android.os.Bundle
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityAttributesModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityUpdateRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityUpdateUserProfileModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import kotlinx.coroutines.flow.update

class CommunityAvatarSaveCoroutine(
    private val viewModel: ProfileRevampParentViewModel
) {
    suspend fun run() {
        viewModel.communityState.update { communityState ->
            communityState.copy(
                isAvatarSaveInProgress = true
            )
        }
        val data = ProfileCommunityUpdateRequestModel(
            userProfile = ProfileCommunityUpdateUserProfileModel(
                profileAttributes = ProfileCommunityAttributesModel(
                    userAvatar = viewModel.communityState.value.bottomSheetSelectedAvatarUrl
                )
            )
        )
        val success = viewModel.profileModalFlow.updateCommunityProfile(data)
        if (success) {
            viewModel.communityState.update { state ->
                state.copy(
                    userSelectedAvatarUrl = state.bottomSheetSelectedAvatarUrl,
                    isAvatarBottomSheetVisible = false,
                    isAvatarSaveInProgress = false
                )
            }
            // This keeps the index of the saved avatar apart from the index that is only
            // highlighted in the sheet.
            viewModel.otpAttemptCount = viewModel.otpResendCount
            val message = viewModel.getString(R.string.changes_saved)
        } else {
            val message = viewModel.getString(R.string.something_went_wrong)
        }
        AnalyticsHelper.logEvent(
            "db_profile_field_save",
            Bundle().apply {
                putString("section", ProfileMainMenuItem.COMMUNITY.sectionAnalyticValue)
                putString("info", "avatar")
                putString("event_source", "android")
            }
        )
    }
}
