/*
 * Prepares the shared add/edit emergency contact form, then opens its screen. With a non-null id,
 * the form is filled from the matching entry in emergencyContactResponses. If that contact is
 * missing or lacks a required field, the function returns early. With a null id, every field is
 * reset and a default country is chosen. Each branch logs its own analytics event before the
 * common navigation step.
 */
package app.profile.viewmodel

import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.utils.upperCaseFirstCharacter
import kotlinx.coroutines.flow.update
import profile.revamp.navigation.ProfileRevampRoutes

internal suspend fun ProfileRevampParentViewModel.onRouteToAddEditEmergencyContact(
    id: Int?
) {
    // A non-null id means editing an existing contact; the null case falls through to the add
    // branch below.
    id?.let {
        // Any recorded dropdown index other than -1 is passed back to toggleEmergencyDropdown
        // before the form opens.
        if (emergencyContactState.value.emergencyDropDownToggleIndex != -1) {
            toggleEmergencyDropdown(emergencyContactState.value.emergencyDropDownToggleIndex)
        }

        val contact = emergencyContactResponses.firstOrNull { it.id == id }
        // A missing contact or a null id, name, relation, age or mobile returns at once, with no
        // state change, event or navigation. This check is why the !! calls below cannot throw.
        if (contact == null || arrayOf<Any?>(
                contact.id,
                contact.name,
                contact.relation,
                contact.age,
                contact.mobile
            ).contains(null)
        ) return

        // A null or empty country falls back to the name "India", which is then looked up in
        // countries.
        val initialCountry = if (!contact.country.isNullOrEmpty()) {
            contact.country
        } else {
            "India"
        }

        // If no country has that exact name, selectedCountry becomes null.
        val countryCodeFlag =
            countries.find { country -> country.name == initialCountry }

        emergencyAddNewState.update {
            it.copy(
                nameField = TextFieldValue(contact.name!!),
                relationship = upperCaseFirstCharacter(contact.relation!!),
                ageField = TextFieldValue(contact.age!!.toString()),
                phoneField = TextFieldValue(contact.mobile!!),
                emailField = TextFieldValue(contact.email ?: ""),
                editForId = id,
                selectedCountry = countryCodeFlag,
                countryData = countries
            )
        }
        AnalyticsHelper.logEvent(
            "db_profile_update_click",
            Bundle().apply {
                putString(
                    "section",
                    ProfileMainMenuItem.EMERGENCY_CONTACT.sectionAnalyticValue
                )
                putString(
                    "info",
                    ProfileMainMenuItem.EMERGENCY_CONTACT.sectionAnalyticValue
                )
                putString("event_source", "android")
            }
        )
    } ?: run {
        // The add form preselects the first country of the prioritized list, or null when that
        // list is empty.
        val sortedCountries = prioritizeCountries(countries, null)
        val defaultCountry = sortedCountries.firstOrNull()
        emergencyAddNewState.update {
            it.copy(
                nameField = TextFieldValue(),
                relationship = null,
                ageField = TextFieldValue(),
                phoneField = TextFieldValue(),
                emailField = TextFieldValue(),
                editForId = null,
                selectedCountry = defaultCountry,
                countryData = countries
            )
        }
        AnalyticsHelper.logEvent(
            "db_profile_add_click",
            Bundle().apply {
                putString(
                    "section",
                    ProfileMainMenuItem.EMERGENCY_CONTACT.sectionAnalyticValue
                )
                putString(
                    "info",
                    ProfileMainMenuItem.EMERGENCY_CONTACT.sectionAnalyticValue
                )
                putString("event_source", "android")
            }
        )
    }
    // Reached from both branches, but not after the early return, so the screen opens only once
    // the form state has been written.
    navigateToScreen(
        screen = ProfileRevampRoutes.EmergencyContactsAddNewScreen
    )
}
