package com.dorrino.b2b.components.login.model

import androidx.compose.ui.text.input.TextFieldValue as D_2

/**
 * An empty ssoEmailFieldError means the field currently has no error.
 */
data class EnterSSOEmailState(
    val ssoEmailField: D_2 = D_2(""),
    val ssoEmailFieldError: String = "",
    val ssoRequestInProgress: Boolean = false
)
