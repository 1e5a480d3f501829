/*
 * Immutable UI state for a profile reset-password form: the email-or-number input and its error,
 * request progress, recipient type, the sent dialog flag, and the country-code picker's search
 * text, selection and list.
 */
package com.dorrino.b2b.components.profileRevamp.model

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.RecipientType

/**
 * Every property has a default, so ProfileResetPasswordState() is an empty email form with no
 * error, no selected country and nothing shown; since all properties are val, each change needs a
 * new instance, for example via copy.
 */
data class ProfileResetPasswordState(
    val emailNumberField: TextFieldValue = TextFieldValue(""),
    val emailNumberFieldError: String = "",
    val emailNumberRequestInProgress: Boolean = false,
    val recipientType: RecipientType = RecipientType.EMAIL,
    val isResetPasswordSentDialogShown: Boolean = false,
    val isCountryCodeBottomSheetVisible: Boolean = false,
    val searchField: TextFieldValue = TextFieldValue(""),
    val selectedCountry: CountryData? = null,
    val countryData: List<CountryData> = emptyList()
)
