/*
 * Immutable Compose form state with a country picker; every property is a val, so updates need
 * copy(), starting with empty fields and no selection.
 */
package com.dorrino.b2b.components.login.model

import androidx.compose.ui.text.input.TextFieldValue

data class MissingInfoState(
    val missingInfoField: TextFieldValue = TextFieldValue(""),
    val missingInfoFieldError: String = "",
    val isCountryCodeBottomSheetVisible: Boolean = false,
    val searchField: TextFieldValue = TextFieldValue(""),
    val selectedCountry: CountryData? = null,
    val countryData: List<CountryData> = emptyList()
)
