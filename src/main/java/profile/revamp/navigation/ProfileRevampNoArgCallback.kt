/*
 * Handles argument-free profile actions for ProfileRevampParentViewModel, with caseId choosing
 * among six behaviours: toggling sign-out from all devices, saving the address, closing the gender
 * modal, saving a new family member, closing the date-of-birth confirmation, or toggling the
 * relationship dropdown. State changes go through compare-and-set retry loops on the view model's
 * flows. Both saves run as coroutines on Dispatchers.IO, so invoke returns without waiting for
 * them.
 */
package profile.revamp.navigation

import app.analytics.AnalyticsHelper
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.profile.viewmodel.AddressSaveCoroutine
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.profile.viewmodel.SaveNewFamilyMemberCoroutine

class ProfileRevampNoArgCallback(
    val parentViewModel: ProfileRevampParentViewModel,
    val caseId: Int
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        val parentViewModel = parentViewModel
        // Ids 0, 1, 2, 3 and 5 have branches, while 4 and every other id toggle the relationship
        // dropdown.
        when (caseId) {
            0 -> {
                val passwordState = parentViewModel._passwordState
                // The flag is read once before the loop, so a retry writes the negation of this
                // first reading, not of oldVal.
                val signOutFromAllDeviceChecked = passwordState.value.isSignOutFromAllDeviceChecked
                while (true) {
                    val oldVal = passwordState.value
                    if (!passwordState.compareAndSet(
                            oldVal, oldVal.copy(
                                isSignOutFromAllDeviceChecked = !signOutFromAllDeviceChecked
                            )
                        )
                    ) continue
                    else break
                }
            }
            1 -> {
                // The save event is logged before the coroutine starts, so it is sent whatever the
                // save's outcome.
                val bundle = Bundle()
                bundle.putString("section", ProfileMainMenuItem.ACCOUNT_SECURITY.sectionAnalyticValue)
                bundle.putString("info", "address")
                bundle.putString("event_source", "android")
                AnalyticsHelper.logEvent(
                    "db_profile_field_save",
                    bundle
                )
                // AddressSaveCoroutine runs on Dispatchers.IO inside viewModelScope, which ties
                // its lifetime to the view model.
                parentViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { AddressSaveCoroutine(parentViewModel).run() }
                )
            }
            2 -> {
                while (true) {
                    val oldVal = parentViewModel._personalDetailsState.value
                    // Only isGenderModalVisible inside genderDetails is cleared. The chosen gender
                    // stays.
                    if (!parentViewModel._personalDetailsState.compareAndSet(
                            oldVal,
                            oldVal.copy(genderDetails = oldVal.genderDetails.copy(isGenderModalVisible = false))
                        )
                    ) continue
                    else break
                }
            }
            // Starts the family member save on Dispatchers.IO and returns at once.
            3 -> parentViewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = { parentViewModel.SaveNewFamilyMemberCoroutine() }
            )
            // Cancelling the date of birth confirmation only closes it; the entered date stays
            // for the user to correct.
            5 -> {
                while (true) {
                    val oldVal = parentViewModel._personalDetailsState.value
                    if (!parentViewModel._personalDetailsState.compareAndSet(
                            oldVal,
                            oldVal.copy(isDateOfBirthConfirmationModalVisible = false)
                        )
                    ) continue
                    else break
                }
            }
            else -> parentViewModel.toggleRelationshipDropdown()
        }
        return Unit
    }
}
