/*
 * Loads the community profile for the session's uuid, copies its join flag, avatar, user name and
 * bio into the community state, then rebuilds the second avatar list with the preset URL matching
 * the saved avatar marked as selected. A null response returns early and leaves both the state and
 * the list untouched.
 */
package app.profile.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainAvatarModel
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.flow.update

internal suspend fun ProfileRevampParentViewModel.fetchCommunityJoinStatusCoroutine() {
    val response =
        profileRepository.fetchCommunityJoinStatus(SessionManager.getInstance().getStringValue("uuid")) ?: return

    // Original and user-entered copies of name and bio start equal, so later edits can be compared
    // against the saved values.
    _communityState.update { current ->
        current.copy(
            isCommunityJoined = response.profileExists == true,
            userSelectedAvatarUrl = response.avatar.orEmpty(),
            bottomSheetSelectedAvatarUrl = response.avatar.orEmpty(),
            originalUserName = response.userName.orEmpty(),
            userEnteredUserName = TextFieldValue(
                text = response.userName.orEmpty(),
            ),
            originalBio = response.bio.orEmpty(),
            userEnteredBio = TextFieldValue(
                text = response.bio.orEmpty(),
            )
        )
    }


    // Clearing first means repeated fetches rebuild the list instead of appending to it.
    avatarModelsLiveData2.clear()
    ProfileRevampParentViewModel.avatarUrls.forEachIndexed { index, url ->
        val selected = !response.avatar.isNullOrBlank() && url.contains(response.avatar)
        if (selected) {
            // The matching index is stored in both otpAttemptCount and otpResendCount; if several
            // URLs match, the last one wins.
            otpAttemptCount = index
            otpResendCount = index
        }
        avatarModelsLiveData2.add(
            ProfileMainAvatarModel(
                isSelected = selected,
                url = url
            )
        )
    }
}
