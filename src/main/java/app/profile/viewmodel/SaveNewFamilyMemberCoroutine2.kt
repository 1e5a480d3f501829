/*
 * Saves a new family member. When shouldShowError is set, it writes per-field error texts into the
 * state and stops. Otherwise it logs two analytics events, marks the add as in progress and sends
 * the form through AddNewFamilyMemberUseCase. On success it posts a confirmation, clears the form,
 * returns to LinkedAccountsScreen and reloads the linked accounts.
 */
package app.profile.viewmodel

import app.analytics.AnalyticsHelper
import android.os.Bundle
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Result
import profile.revamp.navigation.ProfileRevampRoutes
import app.profile.usecase.AddNewFamilyMemberUseCase

internal suspend fun ProfileRevampParentViewModel.SaveNewFamilyMemberCoroutine() {
    // Each of the four error texts is set only when its field is blank and is reset to an empty
    // string otherwise, so a field fixed since the last try loses its old message.
    if (linkedAccountState.value.addNewFamilyMemberState.shouldShowError) {
        _linkedAccountState.updateState {
            copy(
                addNewFamilyMemberState = linkedAccountState.value.addNewFamilyMemberState.copy(
                    emailFieldError = if (linkedAccountState.value.addNewFamilyMemberState.isEmailBlank()) getContext().applicationContext.getString(
                        R.string.email_address_cannot_be_blank
                    ) else "",
                    relationShipError = if (linkedAccountState.value.addNewFamilyMemberState.isRelationshipBlank()) getContext().applicationContext.getString(
                        R.string.relationship_cannot_be_blank
                    ) else "",
                    lastNameFieldError = if (linkedAccountState.value.addNewFamilyMemberState.isLastNameBlank()) getContext().applicationContext.getString(
                        R.string.last_name_cannot_be_blank
                    ) else "",
                    firstNameFieldError = if (linkedAccountState.value.addNewFamilyMemberState.isFirstNameBlank()) getContext().applicationContext.getString(
                        R.string.first_name_cannot_be_blank
                    ) else ""
                ),
            )
        }
        // Returning here skips analytics, the progress flag and the network call.
        return
    }

    val bundle = Bundle()
    bundle.putString("section", "linked_accounts")
    bundle.putString("info", "dependant")
    bundle.putString("event_source", "android")
    AnalyticsHelper.logEvent("db_profile_field_save", bundle)
    val ctaBundle = Bundle()
    ctaBundle.putString("variant", "new")
    ctaBundle.putString("relationship", linkedAccountState.value.addNewFamilyMemberState.relationShip)
    // A missing user gives a null version, which is put into the bundle as is.
    ctaBundle.putString("version", FirebaseSingleton.user?.version)
    AnalyticsHelper.logEvent("add_family_cta_click", ctaBundle)

    _linkedAccountState.updateState {
        copy(
            addNewFamilyMemberState = linkedAccountState.value.addNewFamilyMemberState.copy(
                isAddMemberInProgress = true
            )
        )
    }
    // The use case receives the state as read after the progress flag was set, so
    // isAddMemberInProgress is true in what it is given.
    when (val result = AddNewFamilyMemberUseCase(
        lazyLinkedAccountRepository.value
    ).addNewFamilyMember(linkedAccountState.value.addNewFamilyMemberState)) {
        is Result.Error -> {
            setErrorMessage(result.getErrorMessage(getContext().applicationContext))
        }

        Result.Loading -> Unit

        is Result.Success -> {
            setErrorMessage(getContext().applicationContext.getString(R.string.linked_account_family_member_added))
            // Order: confirmation, form reset, pop to LinkedAccountsScreen with that screen kept
            // on the stack, then a fresh fetch of the linked accounts.
            clearAddFamilyMemberState()
            popBackStackToScreen(
                PopBackStackState(
                    route = ProfileRevampRoutes.LinkedAccountsScreen,
                    inclusive = false,
                )
            )
            fetchLinkedAccounts()
        }
    }
}
