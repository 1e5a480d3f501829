/*
 * Moves the avatar selection to the tapped index and copies that entry's url into the main page
 * state, then logs an analytics event with the url.
 */
package app.profile.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import kotlinx.coroutines.flow.update

internal suspend fun ProfileRevampParentViewModel.onProfileMainPageAvatarIndexSelected(index: Int) {
    // The old entry is cleared before the new one is set, so if index equals the old index the
    // entry still ends up selected.
    currentAvatarIndex?.let {
        avatarModelsLiveData[it] = avatarModelsLiveData[it].copy(isSelected = false)
    }
    avatarModelsLiveData[index] = avatarModelsLiveData[index].copy(isSelected = true)
    currentAvatarIndex = index
    mainPageState.update {
        it.copy(
            currentSelectedAvatarImageUrl = avatarModelsLiveData[index].url
        )
    }
    Bundle().apply {
        putString("value", avatarModelsLiveData[index].url)
    }.run {
        AnalyticsHelper.logEvent(
            "edit_profile_avatar_select",
            this
        )
    }
}
