/*
 * Removes the emergency contact whose id is held in showDeleteDialogForId by resending it with
 * status false, not by a delete call. It closes any open dropdown first and shows a loader during
 * the request. On success it clears the dialog and refreshes the profile; on failure it shows the
 * returned message. The remove-click analytics event is logged after either outcome, but not when
 * no contact matches.
 */
package app.profile.viewmodel

import com.dorrino.b2b.R as RDeprecated
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyUpdateContactRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem

import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.update

class ConfirmDeleteEmergencyContact(
    private val viewModel: ProfileRevampParentViewModel
) {
    suspend operator fun invoke() {
        val container = viewModel.emergencyContactState
        val toCap = container.value.emergencyDropDownToggleIndex
        // -1 marks no open dropdown, so the toggle runs only when an index is set.
        if (toCap != -1) {
            viewModel.toggleEmergencyDropdown(container.value.emergencyDropDownToggleIndex)
        }
        val model = viewModel.emergencyContactResponses.firstOrNull {
            it.id == container.value.showDeleteDialogForId
        }
        if (model == null) {
            viewModel.showError(
                viewModel.getApplication<Application>().applicationContext
                    .getString(RDeprecated.string.something_went_wrong)
            )
            return
        }
        container.update {
            it.copy(showDeleteLoader = true)
        }
        // The same model is sent back with only status changed to false, which marks the contact
        // as removed.
        val modifyId = model.copy(
            status = false
        )
        val placePlace = ProfileEmergencyUpdateContactRequestModel(modifyId)
        val result = viewModel.profileRepository.updateEmergencyContact(placePlace)
        if (result.first) {
            container.update { it.copy(showDeleteDialogForId = null, showDeleteLoader = false) }
            viewModel.showError(
                viewModel.getApplication<Application>().applicationContext
                    .getString(RDeprecated.string.emergency_contact_remove_message)
            )
            viewModel.refreshProfile()
        } else {
            // The message returned with the result is preferred; the resource string is shown only
            // when it is null.
            val errPolicy =
                result.second ?: viewModel.getApplication<Application>().applicationContext
                    .getString(RDeprecated.string.emergency_contact_remove_message)
            viewModel.showError(errPolicy)
        }
        val bundle = Bundle()
        val modify = ProfileMainMenuItem.EMERGENCY_CONTACT
        // The section and info keys both carry the same section analytic value.
        bundle.putString("section", modify.sectionAnalyticValue)
        bundle.putString("info", modify.sectionAnalyticValue)
        bundle.putString("event_source", "android")
        AnalyticsHelper.logEvent("db_profile_remove_click", bundle)
    }
}
