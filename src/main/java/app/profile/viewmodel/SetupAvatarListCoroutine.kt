/*
 * Builds the avatar picker list from the preset URLs, flagging the one containing the current
 * main-page avatar and recording its index as both selected and initial.
 */
package app.profile.viewmodel

import com.dorrino.b2b.components.profileRevamp.model.ProfileMainAvatarModel

internal suspend fun ProfileRevampParentViewModel.setupAvatarListCoroutine() {

    val avatarImage = mainPageState.value.avatarImage

    ProfileRevampParentViewModel.avatarUrls.forEachIndexed { index, url ->
        val selected = avatarImage.isNotBlank() && url.contains(avatarImage)
        if (selected) {
            selectedAvatarIndex = index
            initialAvatarIndex = index
        }
        avatarModelsLiveData.add(
            ProfileMainAvatarModel(
                isSelected = selected,
                url = url
            )
        )
    }

}
