package app.profile.viewmodel

import androidx.compose.ui.text.input.TextFieldValue as D_2

internal fun ProfileRevampParentViewModel.ResetCommunityChangesCoroutine() {
    // Puts back the stored original username and bio, dropping any unsaved edits.
    _communityState.updateState {
        copy(
            // Restore original values
            userName = D_2(originalUserName),
            localBio = D_2(originalBio),
            skipResend = false,
            communityCustomLoading = false
        )
    }

    // otpResendCount and otpAttemptCount are used here as indices into avatarModelsLiveData. One
    // entry's dialog is hidden and the other's is shown.
    avatarModelsLiveData[otpResendCount] = avatarModelsLiveData[otpResendCount].copy(
        showDialog = false
    )

    avatarModelsLiveData[otpAttemptCount] = avatarModelsLiveData[otpAttemptCount].copy(
        showDialog = true
    )
}
