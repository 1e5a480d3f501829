/*
 * Saves the community user name and bio through the profile data flow and updates the screen state
 * to match the result. It marks the save as in progress and sends the trimmed entries. On success
 * it makes those entries the new originals, shows a toast and pops back to the profile screen. On
 * failure it only shows an error toast.
 */
package app.profile.viewmodel

import app.analytics.AnalyticsHelper
import android.app.Application
import android.os.Bundle
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityAttributesModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityUpdateRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityUpdateUserProfileModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import kotlinx.coroutines.flow.update
import profile.revamp.navigation.ProfileRevampRoutes

suspend fun ProfileRevampParentViewModel.saveCommunityChangesCoroutine() {
    communityState.update {
        it.copy(
            isSaveInProgress = true,
        )
    }
    val updateCommunityRequest = ProfileCommunityUpdateRequestModel(
        userProfile = ProfileCommunityUpdateUserProfileModel(
            profileAttributes = ProfileCommunityAttributesModel(
                userName = communityState.value.userEnteredUserName.text.trim(),
                userBio = communityState.value.userEnteredBio.text.trim()
            )
        )
    )
    // Suspends until the update reports success or failure as a Boolean.
    val isUpdateSuccess =  profileModalFlow.updateCommunityProfile(updateCommunityRequest)
    if(isUpdateSuccess){
        communityState.update {
            // Trimmed entries become the originals, so the form now equals its saved values and
            // the save button is disabled. For example, an entered name " sam " is stored as
            // original "sam".
            it.copy(
                isSaveButtonEnabled = false,
                originalUserName = it.userEnteredUserName.text.trim(),
                originalBio = it.userEnteredBio.text.trim(),
                isDisplayUserNameValidity = false,
                isSaveInProgress = false
            )
        }
        showToast(getApplication<Application>().applicationContext.getString(R.string.communityUpdateSuccessToastMsg))
        popBackStack(PopBackStackState(ProfileRevampRoutes.ProfileRevampScreen, false))
    }
    else{
        showToast(getApplication<Application>().applicationContext.getString(R.string.some_thing_went_wrong))
    }
    // This runs after both branches, so the event records each attempted save, not only successful
    // ones.
    AnalyticsHelper.logEvent("db_profile_field_save", Bundle().apply {
        putString("section", ProfileMainMenuItem.COMMUNITY.sectionAnalyticValue)
        putString("info", null)
        putString("event_source", "android")
    })
}
