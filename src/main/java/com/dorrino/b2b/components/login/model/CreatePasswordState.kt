/*
 * Immutable state for a two-field password form, holding a PasswordValidation result, a
 * FieldStatus that starts at NONE, and an update-in-progress flag.
 */
package com.dorrino.b2b.components.login.model

import androidx.compose.ui.text.input.TextFieldValue
import app.profile.validation.FieldStatus
import validation.PasswordValidation

/**
 * Both password fields start as empty TextFieldValue values.
 */
data class CreatePasswordState(
    val status : FieldStatus = FieldStatus.NONE,
    val password1Field : TextFieldValue = TextFieldValue(""),
    val password2Field : TextFieldValue = TextFieldValue(""),
    val validation: PasswordValidation = PasswordValidation(),
    val isPasswordUpdateInProgress : Boolean = false
)
