package com.dorrino.b2b.components.profileRevamp.model

import androidx.compose.ui.text.input.TextFieldValue as D_2
import com.dorrino.b2b.components.login.model.CountryData

/**
 * Immutable form state for adding or editing an emergency contact; a null editForId means a new
 * contact. Each error string is empty when its field has no error, and D_2 fields are built from
 * an empty string, 0L and 6.
 */
data class ProfileEmergencyContactAddNewState(
    val nameField: D_2 = D_2(""),
    val nameFieldError: String = "",
    val relationship: String? = null,
    val relationShipError: String = "",
    val ageField: D_2 = D_2(""),
    val ageFieldError: String = "",
    val phoneField: D_2 = D_2(""),
    val phoneFieldError: String = "",
    val emailField: D_2 = D_2(""),
    val emailFieldError: String = "",
    val isRelationshipDropdownToggled: Boolean = false,
    val isSaveInProgress: Boolean = false,
    val editForId: Int? = null,
    // Country code picker fields
    val isCountryCodeBottomSheetVisible: Boolean = false,
    val searchField: D_2 = D_2(""),
    val selectedCountry: CountryData? = null,
    val countryData: List<CountryData> = emptyList()
)
