/*
 * Read-only state for entering an email or phone number: the typed text, its error, request
 * progress, the country picker's search and data, and whether continue is enabled.
 */
package com.dorrino.b2b.components.login.model

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Defaults are empty text, no error, email as recipient type, no selected country, an empty
 * country list and continue disabled.
 */
data class EnterEmailNumberState(
    val emailNumberField: TextFieldValue = TextFieldValue(""),
    val emailNumberFieldError: String = "",
    val emailNumberRequestInProgress: Boolean = false,
    val isMoreOptionsVisible : Boolean = false,
    val recipientType : RecipientType = RecipientType.EMAIL,
    val isCountryCodeBottomSheetVisible: Boolean = false,
    val searchField: TextFieldValue = TextFieldValue(""),
    val selectedCountry: CountryData? = null,
    val countryData: List<CountryData> = listOf(),
    /** Whether the typed email or number can be sent on (see updateContinueButtonState). */
    val isContinueButtonEnabled: Boolean = false

)
