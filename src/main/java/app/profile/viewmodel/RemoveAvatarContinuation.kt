/*
 * Removes the profile avatar through profileModalFlow while a progress flag is set on the main
 * page. It clears the avatar fields and the stored session picture only when the removal succeeds.
 * An analytics event is logged whatever the outcome.
 */
package app.profile.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.flow.update

internal suspend fun ProfileRevampParentViewModel.onRemoveAvatar() {
    // Cleared again in both branches, so the flag cannot stay set after the call returns.
    mainPageState.update {
        it.copy(
            isAvatarRemoveInProgress = true
        )
    }
    val isSuccess = profileModalFlow.removeAvatar()
    if (isSuccess) {
        mainPageState.update {
            it.copy(
                avatarImage = "",
                currentSelectedAvatarImageUrl = "",
                isAvatarBottomSheetVisible = false,
                isAvatarRemoveInProgress = false
            )
        }
        // The session keeps the literal text "null" under "profilePic", not an empty value.
        SessionManager.getInstance().setStringValue(
            "profilePic",
            "null"
        )
        showError(application.applicationContext.getString(R.string.profile_updated))
    } else {
        mainPageState.update {
            it.copy(
                isAvatarBottomSheetVisible = false,
                isAvatarRemoveInProgress = false
            )
        }
        showError(application.applicationContext.getString(R.string.try_again_later))
    }
    // Runs after both branches, so failed removals are logged with the same event name.
    Bundle().apply {
        putString("info", "avatar")
        putString("event_source", "android")
    }.run {
        AnalyticsHelper.logEvent(
            "db_profile_remove_click",
            this
        )
    }
}
