/*
 * Saves the avatar at index through profileModalFlow while a save-in-progress flag is shown. On
 * success it records that index for later reverts, updates the main page and session picture, and
 * logs an event. Either way the bottom sheet closes.
 */
package app.profile.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.flow.update

internal suspend fun ProfileRevampParentViewModel.onSaveAvatar(index: Int) {
    mainPageState.update {
        it.copy(
            isAvatarSaveInProgress = true
        )
    }
    val isSuccess = profileModalFlow.saveAvatarUrl(
        avatarModelsLiveData[index].url.removePrefix(
            "https:"
        )
    )
    if (isSuccess) {
        // onRevertProfileMainPageAvatarIndex restores the selection to this index.
        pendingAvatarIndex = index
        mainPageState.update {
            it.copy(
                avatarImage = avatarModelsLiveData[index].url,
                isAvatarBottomSheetVisible = false,
                isAvatarSaveInProgress = false
            )
        }
        showError(application.applicationContext.getString(R.string.profile_updated))
        SessionManager.getInstance().setStringValue(
            "profilePic",
            avatarModelsLiveData[index].url.removePrefix("https:")
        )
        Bundle().apply {
            putString("info", "avatar")
            putString("event_source", "android")
        }.run {
            AnalyticsHelper.logEvent(
                "db_profile_field_save",
                this
            )
        }
    } else {
        // On failure pendingAvatarIndex keeps its old value and avatarImage is unchanged.
        mainPageState.update {
            it.copy(
                isAvatarBottomSheetVisible = false,
                isAvatarSaveInProgress = false
            )
        }
        showError(application.applicationContext.getString(R.string.try_again_later))
    }
}
