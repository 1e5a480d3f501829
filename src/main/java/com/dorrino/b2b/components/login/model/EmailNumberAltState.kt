package com.dorrino.b2b.components.login.model

import androidx.compose.ui.text.input.TextFieldValue

/**
 * The second email-or-number form (password reset and the secondary contact): the typed contact
 * and number, its error (isInvalidErrorMessage is true while a check is under way), whether it is
 * an email or a phone, and the country-code sheet with its selected and listed countries.
 */
data class EmailNumberAltState(
    val emailNumberField: TextFieldValue = TextFieldValue(""),
    val numberField: TextFieldValue = TextFieldValue(""),
    val emailNumberErrorMessage: String = "",
    val isInvalidErrorMessage: Boolean = false,
    val recipientType: RecipientType = RecipientType.EMAIL,
    val isCountryCodeBottomSheetVisible: Boolean = false,
    val selectedCountry: CountryData? = null,
    val countryList: List<CountryData> = emptyList(),
    /** Whether the typed contact can be sent on (see updateContinueButtonState). */
    val isContinueButtonEnabled: Boolean = false
)
