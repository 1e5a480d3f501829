/*
 * Handles the add-family-member save by either showing field errors or marking the add as in
 * progress. When the form state asks for errors, each of first name, last name, relationship and
 * email gets a localized message if blank. Otherwise that field's error is set to an empty string,
 * which also clears older messages.
 */
package app.profile.viewmodel

import android.app.Application
import com.dorrino.b2b.R
import kotlinx.coroutines.flow.update

suspend fun ProfileRevampParentViewModel.saveNewFamilyMemberCoroutine() {
    if (linkedAccountState.value.addNewFamilyMemberState.shouldShowError) {
        linkedAccountState.update {
            it.copy(
                addNewFamilyMemberState = it.addNewFamilyMemberState.copy(
                    firstNameFieldError = if (it.addNewFamilyMemberState.isFirstNameBlank()) getApplication<Application>().applicationContext.getString(R.string.please_enter_your_first_name) else "",
                    lastNameFieldError = if (it.addNewFamilyMemberState.isLastNameBlank()) getApplication<Application>().applicationContext.getString(R.string.please_enter_your_last_name) else "",
                    relationShipError = if (it.addNewFamilyMemberState.isRelationshipBlank()) getApplication<Application>().applicationContext.getString(R.string.please_enter_your_relationship_with_your_child) else "",
                    emailFieldError = if (it.addNewFamilyMemberState.isEmailBlank()) getApplication<Application>().applicationContext.getString(R.string.please_enter_your_email_id) else "",
                )
            )
        }
    } else {
        // No request is made in this function. It only sets the in-progress flag on the new
        // member's state.
        linkedAccountState.update {
            it.copy(
                addNewFamilyMemberState = it.addNewFamilyMemberState.copy(
                    isAddMemberInProgress = true
                )
            )
        }
    }
}
