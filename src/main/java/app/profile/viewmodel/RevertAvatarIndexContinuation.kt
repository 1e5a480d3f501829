/*
 * Undoes an unsaved avatar pick by moving the selection flag back to the index recorded at the
 * last successful save.
 */
package app.profile.viewmodel

import kotlinx.coroutines.flow.update

internal suspend fun ProfileRevampParentViewModel.onRevertProfileMainPageAvatarIndex() {
    currentAvatarIndex?.let {
        avatarModelsLiveData[it] = avatarModelsLiveData[it].copy(isSelected = false)
    }
    pendingAvatarIndex?.let { index ->
        avatarModelsLiveData[index] = avatarModelsLiveData[index].copy(isSelected = true)
        mainPageState.update {
            it.copy(
                currentSelectedAvatarImageUrl = avatarModelsLiveData[index].url
            )
        }
    } ?: mainPageState.update {
        it.copy(
            currentSelectedAvatarImageUrl = ""
        )
    }
    // If nothing was ever saved, both indices become null and the displayed url is "".
    currentAvatarIndex = pendingAvatarIndex
}
