/*
 * Discards community edits by restoring the original user name and bio and clearing both save
 * flags. It also moves the avatar selection from the entry at otpResendCount to the one at
 * otpAttemptCount.
 */
package app.profile.viewmodel

import androidx.compose.ui.text.input.TextFieldValue

internal fun ProfileRevampParentViewModel.ResetCommunityChangesCoroutine() {
    _communityState.updateState {
        copy(
            // Restore original values
            userEnteredUserName = TextFieldValue(originalUserName),
            userEnteredBio = TextFieldValue(originalBio),
            isSaveInProgress = false,
            isAvatarSaveInProgress = false
        )
    }

    avatarModelsLiveData[otpResendCount] = avatarModelsLiveData[otpResendCount].copy(
        isSelected = false
    )

    avatarModelsLiveData[otpAttemptCount] = avatarModelsLiveData[otpAttemptCount].copy(
        isSelected = true
    )
}
