/*
 * Checks and saves the user's first and last name, then spreads the new name across app state.
 * Checking stops at the first blank field and sets only that field's error, so a blank first name
 * hides a blank last name. On a successful save it updates the name, account-security and main
 * page states, the session store and the Firebase user. It then pops back to account and security,
 * shows a toast and logs analytics. On failure it only shows a toast.
 */
package app.profile.viewmodel

import app.analytics.AnalyticsHelper
import android.app.Application
import android.os.Bundle
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.flow.update
import profile.revamp.navigation.ProfileRevampRoutes

suspend fun ProfileRevampParentViewModel.updateNameSaveCoroutine(
    userId: String?,
    firstName: String,
    lastName: String,
) {
    if (firstName.isBlank()) {
        updateNameState.update {
            it.copy(
                firstNameFieldError = getApplication<Application>().applicationContext.getString(R.string.invalid_firstname)
            )
        }
    } else if (lastName.isBlank()) {
        updateNameState.update {
            it.copy(
                lastNameFieldError = getApplication<Application>().applicationContext.getString(R.string.lastNameInvalid)
            )
        }
    } else {
        // Clears both errors, since an earlier failed attempt may have set either one.
        updateNameState.update { it.copy(firstNameFieldError = "", lastNameFieldError = "", isLoading = true) }

        val isSaveDone = profileModalFlow.updateUserProfile(
            firstName = firstName,
            lastName = lastName,
            userId = userId
        )
        if (isSaveDone) {
            // The old names come from the trimmed form fields. The firstName and lastName
            // arguments used below are not trimmed.
            updateNameState.update {
                it.copy(
                    isLoading = false,
                    oldFirstName = it.firstNameField.text.trim(),
                    oldLastName = it.lastNameField.text.trim()
                )
            }
            accountSecurityState.update {
                it.copy(
                    fullName = "${firstName} $lastName",
                    firstName = firstName
                )
            }
            // The main page name text also carries the pronoun label, built from this state's
            // pronoun and otherPronoun.
            mainPageState.update {
                it.copy(
                    fullName = "${firstName} $lastName",
                    nameText = appendPronounLabel("$firstName $lastName", it.pronoun, it.otherPronoun)
                )
            }
            // Only the first name goes to session storage and the cached Firebase user before that
            // user is pushed to Firebase. The last name is written to neither.
            SessionManager.getInstance().setStringValue("firstName", firstName)
            FirebaseSingleton.user?.firstName = firstName
            FirebaseSingleton.updateUserOnFirebase()
            popBackStack(PopBackStackState(ProfileRevampRoutes.AccountAndSecurityScreen, false))
            showToast(getApplication<Application>().applicationContext.getString(R.string.accountUpdateSuccessToastMsg))
            AnalyticsHelper.logEvent("db_profile_field_save", Bundle().apply {
                putString("section", ProfileMainMenuItem.ACCOUNT_SECURITY.sectionAnalyticValue)
                putString("info", ProfileAccountAndSecurityClickEvent.NAME.sectionAnalyticValue)
                putString("event_source", "android")
            })
        } else {
            showToast(getApplication<Application>().applicationContext.getString(R.string.some_thing_went_wrong))
        }
    }
}
