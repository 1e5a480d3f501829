package com.dorrino.b2b.components.profileRevamp.model

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.CountryData

/**
 * Immutable form state for adding or editing an emergency contact; a null editForId means a new
 * contact. Each error string is empty when its field has no error, and TextFieldValue fields are built from
 * an empty string, 0L and 6.
 */
data class ProfileEmergencyContactAddNewState(
    val nameField: TextFieldValue = TextFieldValue(""),
    val nameFieldError: String = "",
    val relationship: String? = null,
    val relationShipError: String = "",
    val ageField: TextFieldValue = TextFieldValue(""),
    val ageFieldError: String = "",
    val phoneField: TextFieldValue = TextFieldValue(""),
    val phoneFieldError: String = "",
    val emailField: TextFieldValue = TextFieldValue(""),
    val emailFieldError: String = "",
    val isRelationshipDropdownToggled: Boolean = false,
    val isSaveInProgress: Boolean = false,
    val editForId: Int? = null,
    // Country code picker fields
    val isCountryCodeBottomSheetVisible: Boolean = false,
    val searchField: TextFieldValue = TextFieldValue(""),
    val selectedCountry: CountryData? = null,
    val countryData: List<CountryData> = emptyList()
)
