/*
 * Holds the phone-number edit screen state: the entered number, country and consent flag beside
 * their old values, plus the country-picker sheet's search and list. Its methods compare those
 * pairs to detect changes and check the number's length against the selected country.
 */
package com.dorrino.b2b.components.profileRevamp.model

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.CountryData

data class UpdatePhoneNumberState(
    val phoneNumberField: TextFieldValue = TextFieldValue(""),
    val oldPhoneNumber: String = "",
    val oldCountry: CountryData? = null,
    val phoneNumberError: String = "",
    val isConsentGiven: Boolean = false,
    val oldConsentValue: Boolean = false,
    val isPhoneVerified: Boolean = false,

    val isCountryCodeBottomSheetVisible: Boolean = false,
    val searchField: TextFieldValue = TextFieldValue(""),
    val selectedCountry: CountryData? = null,
    val countryData: List<CountryData> = emptyList()
) {
    fun isConsentChanged(): Boolean {
        return isConsentGiven != oldConsentValue
    }

    fun isNumberChanged(): Boolean {
        // A null country on either side compares as "India", so a null old country against a
        // selected India still counts as unchanged.
        return !(phoneNumberField.text == oldPhoneNumber && (oldCountry?.name ?: "India").equals(selectedCountry?.name ?: "India"))
    }


    /**
     * False when no country is selected or its phoneLength is null.
     */
    fun isValidNumber() =
        selectedCountry?.phoneLength?.contains(phoneNumberField.text.length) == true
}
