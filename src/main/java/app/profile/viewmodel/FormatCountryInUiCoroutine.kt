/*
 * Reorders the country list with prioritizeCountries around the given country and pushes the
 * reordered list and its first entry into the emergency-contact, reset-password and phone-number
 * states, each only when asked.
 */
package app.profile.viewmodel

import com.dorrino.b2b.components.login.model.CountryData
import kotlinx.coroutines.flow.update

internal suspend fun ProfileRevampParentViewModel.formatAndUpdateCountryInUI(
    countryData: CountryData?,
    includeAll: Boolean,
    updateEmergencyContact: Boolean,
    updateResetPassword: Boolean,
    updatePhoneNumber: Boolean,
) {
    val prioritized = prioritizeCountries(countries, countryData)
    // The selected country is the first prioritized entry, or null when the list is empty.
    val selected = prioritized.firstOrNull()

    // includeAll updates all three states; otherwise each flag chooses its own state
    // independently, so several can be updated in one call.
    if (includeAll || updateEmergencyContact) {
        emergencyAddNewState.update { old ->
            old.copy(
                selectedCountry = selected, countryData = prioritized
            )
        }
    }

    if (includeAll || updateResetPassword) {
        resetPasswordState.update { old ->
            old.copy(
                selectedCountry = selected, countryData = prioritized
            )
        }
    }

    if (includeAll || updatePhoneNumber) {
        phoneNumberState.update { old ->
            old.copy(
                selectedCountry = selected, countryData = prioritized
            )
        }
    }
}
