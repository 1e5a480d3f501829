/*
 * Validates the emergency contact form in the view model's add/edit state and, when every check
 * passes, saves it through the profile repository. One state update sets or clears each field's
 * error and flags any failure. A non-null edit id updates the matching loaded contact; otherwise a
 * new contact is added. Success refreshes the profile, returns to the emergency contacts screen
 * and logs analytics; failure shows an error.
 */
package app.profile.viewmodel

import android.util.Patterns
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyAddContactModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyAddContactRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyUpdateContactRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import kotlinx.coroutines.flow.update
import profile.revamp.navigation.ProfileRevampRoutes
import java.util.Locale

internal class SaveEmergencyContactAction(private val viewModel: ProfileRevampParentViewModel) {
    suspend operator fun invoke() {
        // Each failing check inside the update lambda sets this to true and nothing resets it, so
        // it records whether any check failed.
        var validationFail = false
        viewModel.profileRepository.run {
            // A missing country or phoneLength yields null, which == true treats as invalid; e.g.
            // if phoneLength contains 10, a 10-digit number passes and a 9-digit one fails.
            val isPhoneNumberValid = (viewModel.emergencyAddNewState.value.selectedCountry?.phoneLength?.contains(viewModel.emergencyAddNewState.value.phoneField.text.length) == true)
            // No check stops the others, so every field gets its message in one pass, and an empty
            // string clears a field's earlier error.
            viewModel.emergencyAddNewState.update {
                it.copy(
                    nameFieldError = if (viewModel.emergencyAddNewState.value.nameField.text.isBlank()) {
                        validationFail = true
                        viewModel.getStringFromResource(R.string.profile_emergency_enter_name_error_text)
                    } else "",
                    relationShipError = if (viewModel.emergencyAddNewState.value.relationship == null) {
                        validationFail = true
                        viewModel.getStringFromResource(R.string.profile_emergency_select_relationship_error_text)
                    } else "",
                    ageFieldError = if (viewModel.emergencyAddNewState.value.ageField.text.isBlank()) {
                        validationFail = true
                        viewModel.getStringFromResource(R.string.profile_emergency_add_age_error_text)
                    } else if ((viewModel.emergencyAddNewState.value.ageField.text.toIntOrNull() ?: 0) < 18) {
                        validationFail = true
                        viewModel.getStringFromResource(R.string.profile_emergency_add_valid_age_error_text)
                    } else "",
                    phoneFieldError = if (!isPhoneNumberValid) {
                        validationFail = true
                        viewModel.getStringFromResource(R.string.profile_emergency_add_valid_phone_error_text)
                    } else "",
                    emailFieldError = if (
                        !viewModel.emergencyAddNewState.value.emailField.text.isBlank()
                        && !Patterns.EMAIL_ADDRESS.matcher(viewModel.emergencyAddNewState.value.emailField.text).matches()
                    ) {
                        // Email is optional: only non-blank text must match the platform email
                        // pattern.
                        validationFail = true
                        viewModel.getStringFromResource(R.string.profile_emergency_add_valid_email_error_text)
                    } else ""
                )
            }
            // Stops before the save flag or the repository are touched, so only the error messages
            // change.
            if (validationFail) return@run
            viewModel.emergencyAddNewState.update { it.copy(isSaveInProgress = true) }
            // Each repository call yields a success flag and an optional error message.
            val (result, errorMessage) =
                if (viewModel.emergencyAddNewState.value.editForId != null) {
                    // Starts from the loaded contact with the same id, which keeps the fields the
                    // form does not edit. Validation has ensured the age parses to at least 18, so
                    // toInt does not throw; English-locale lowercasing turns "Father" into
                    // "father" whatever the device locale.
                    val updateModel =
                        (viewModel.emergencyContactResponses.find {
                            it.id == viewModel.emergencyAddNewState.value.editForId
                        } ?: run {
                            // With no matching id, this shows the generic error and returns from
                            // invoke itself, because run is inline.
                            viewModel.showError(viewModel.applicationContext.getString(R.string.error_msg_something_went_wrong))
                            return
                        }).copy(
                            name = viewModel.emergencyAddNewState.value.nameField.text,
                            relation =
                                viewModel.emergencyAddNewState.value.relationship!!.lowercase(Locale.ENGLISH),
                            age = viewModel.emergencyAddNewState.value.ageField.text.toInt(),
                            email = viewModel.emergencyAddNewState.value.emailField.text,
                            mobile = viewModel.emergencyAddNewState.value.phoneField.text,
                            countryCode = viewModel.emergencyAddNewState.value.selectedCountry?.phone?.let { it.firstOrNull() }?.removePrefix("+") ?: "91",
                            country = viewModel.emergencyAddNewState.value.selectedCountry?.name ?: "India"
                        )
                    this.updateEmergencyContact(ProfileEmergencyUpdateContactRequestModel(contact = updateModel))
                } else {
                    // Sends a one-item list, with age as text rather than Int. As in the edit
                    // branch, the country code is the first phone code without its plus, e.g.
                    // "+44" becomes "44", falling back to "91" and "India".
                    addEmergencyContact(
                        ProfileEmergencyAddContactRequestModel(
                            contact = listOf(
                                ProfileEmergencyAddContactModel(
                                    name = viewModel.emergencyAddNewState.value.nameField.text,
                                    relation = viewModel.emergencyAddNewState.value.relationship!!.lowercase(Locale.ENGLISH),
                                    age = viewModel.emergencyAddNewState.value.ageField.text,
                                    mobile = viewModel.emergencyAddNewState.value.phoneField.text,
                                    email = viewModel.emergencyAddNewState.value.emailField.text,
                                    countryCode = viewModel.emergencyAddNewState.value.selectedCountry?.phone?.let { it.firstOrNull() }?.removePrefix("+") ?: "91",
                                    country = viewModel.emergencyAddNewState.value.selectedCountry?.name ?: "India",
                                )
                            )
                        )
                    )
                }
            // Both repository outcomes reach this line, so the saving state ends before either
            // outcome is handled.
            viewModel.emergencyAddNewState.update { it.copy(isSaveInProgress = false) }
            // On failure, the repository's message is shown, or the generic one if that message is
            // null.
            if (result) {
                // The success message goes through the same showError call used for failures.
                viewModel.showError(viewModel.applicationContext.getString(R.string.profile_emergency_contact_details_saved_msg))
                viewModel.refreshProfile()
                viewModel.popBackStackToScreen(PopBackStackState(ProfileRevampRoutes.EmergencyContactsScreen, false))
                AnalyticsHelper.logEvent(
                    "db_profile_field_save",
                    bundleOf(
                        "section" to ProfileMainMenuItem.EMERGENCY_CONTACT.sectionAnalyticValue,
                        "info" to ProfileMainMenuItem.EMERGENCY_CONTACT.sectionAnalyticValue,
                        "event_source" to "android",
                    )
                )
            } else viewModel.showError(errorMessage ?: viewModel.applicationContext.getString(R.string.error_msg_something_went_wrong))
        }
    }
}
