package com.dorrino.b2b.components.login.model

import androidx.compose.ui.text.input.TextFieldValue as D_2

/**
 * An empty passwordFieldError means the field currently has no error.
 */
data class EnterPasswordState(
    val passwordField: D_2 = D_2(""),
    val passwordFieldError: String = "",
    val passwordRequestInProgress: Boolean = false
)
