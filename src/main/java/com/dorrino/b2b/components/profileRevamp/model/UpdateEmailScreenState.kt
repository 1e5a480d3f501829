package com.dorrino.b2b.components.profileRevamp.model

import androidx.compose.ui.text.input.TextFieldValue

/**
 * isEmailChanged is true on a fresh state only when oldEmail is non-empty, since the field starts
 * empty.
 */
data class UpdateEmailScreenState(
    val emailField: TextFieldValue = TextFieldValue(""),
    val oldEmail: String = "",
    val emailFieldError: String = "",
    val emailProvider: String = "",
){
    // Compares the stored email with the text currently in the field
    val isEmailChanged: Boolean
        get() = oldEmail != emailField.text
}
