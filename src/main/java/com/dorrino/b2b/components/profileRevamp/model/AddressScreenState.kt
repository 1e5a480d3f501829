/*
 * Immutable state for the address form, which pairs the stored values (existing*) with the user's
 * current edits. The derived checks compare the two to decide whether Save is enabled.
 */
package com.dorrino.b2b.components.profileRevamp.model

import app.profile.validation.FieldStatus

data class AddressScreenState(
    val existingCityName: String = "",
    val existingFullAddress: String = "",
    val cityNameTextField: String = "",
    val selectedCityName: String = "",
    val availableCities: List<City> = mutableListOf(),
    val fullAddress: String = "",

    val fullAddressErrorMessage: String = "",

    val isCityDropdownExpanded: Boolean = false,
    val cityTextInputState: FieldStatus = FieldStatus.NONE,

    val isUpdateFlow: Boolean = false,
    val isAddressUpdateInProgress: Boolean = false,
) {

    /**
     * Both sides are trimmed, so " Main St " and "Main St" count as unchanged.
     */
    private fun isFullAddressChanged(): Boolean {
        return fullAddress.trim() != existingFullAddress.trim()
    }

    /**
     * For example, the same city with a new address returns true.
     */
    fun isAddressSaveButtonEnabled(): Boolean {
        return isCityChanged() || isFullAddressChanged()
    }

    /**
     * Uses selectedCityName, not cityNameTextField, so typing in the search box without picking a
     * city does not count as a change.
     */
    fun isCityChanged(): Boolean {
        return existingCityName.trim() != selectedCityName.trim()
    }

    fun isCitySelected(): Boolean {
        return selectedCityName.isNotEmpty()
    }
}
