/*
 * Holds the gender form state for a Compose screen: the chosen option, editable other-gender text,
 * error and modal visibility flags, and saved values. The default error text is "Max 24
 * characters".
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import androidx.compose.ui.text.input.TextFieldValue

data class GenderDetails(
    val selectedGender: String = "",
    val otherGender: TextFieldValue = TextFieldValue(""),
    val addedOtherGender: String = "",
    val isOtherGenderErrorVisible: Boolean = false,
    val isGenderModalVisible: Boolean = false,
    val existingGender: String = "",
    val existingOtherGender: String = "",
    val genderErrorMessage: String = "Max 24 characters"
)
