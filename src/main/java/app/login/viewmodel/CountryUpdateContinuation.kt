package app.login.viewmodel

import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.persistence.LocationPersistence
import kotlinx.coroutines.flow.update

/**
 * Reorders the country list so the preferred country comes first and pushes the list and first
 * entry into the selected states.
 */
internal fun LoginSignupRevampViewModel.formatAndUpdateCountryInUi(
    countryToPrioritize: CountryData?,
    updateEmailState: Boolean = false,
    updateAllStates: Boolean = false,
    updateMissingInfoState: Boolean = false,
    updateSecondaryEmailState: Boolean = false
) {
    val currentCountryList = this.countryList

    // Determine the list of countries to use
    val finalCountryList: List<CountryData> = if (currentCountryList.isEmpty()) {
        // If the list is empty
        emptyList()
    } else {
        val countryCodeToPrioritize = LocationPersistence.getCurrentCountry()
        // The passed-in country gets index 0 and the persisted country index 1; if both are the
        // same code, toMap keeps the later index 1.
        val countryCodesInOrder = buildList {
            // Priority 1: Country passed into this function
            countryToPrioritize?.iso?.alpha2?.let { add(it) }
            // Priority 2: Current active country from LocationPersistence
            add(countryCodeToPrioritize)
        }

        // Create a map for efficient lookup of country code -> priority index.
        val priorityIndexMap = countryCodesInOrder
            .mapIndexed { index, countryCode -> countryCode.uppercase() to index }
            .toMap()

        // Sort the *existing* list based on the priority map.
        currentCountryList.sortedBy { country ->
            priorityIndexMap[country.iso.alpha2?.uppercase()]
        }
    }

    // Determine the country to show in the UI
    val uiCountry = finalCountryList.firstOrNull()

    // Update the UI states
    if (updateEmailState || updateAllStates) {
        // updateAllStates updates all three states regardless of the individual flags.
        _emailNumberState.update { it.copy(selectedCountry = uiCountry, countryData = finalCountryList) }
    }
    if (updateMissingInfoState || updateAllStates) {
        _missingPhoneState.update { it.copy(selectedCountry = uiCountry, countryData = finalCountryList) }
    }
    if (updateSecondaryEmailState || updateAllStates) {
        _emailNumberAltState.update { it.copy(selectedCountry = uiCountry, countryList = finalCountryList) }
    }
}
