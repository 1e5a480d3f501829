/*
 * Read-only password entry state: the typed text, its error message and whether a request is
 * running, defaulting to empty and false.
 */
package com.dorrino.b2b.components.login.model

import androidx.compose.ui.text.input.TextFieldValue

data class EnterPasswordState(
    val passwordField: TextFieldValue = TextFieldValue(""),
    val passwordFieldError: String = "",
    val passwordRequestInProgress: Boolean = false
)
