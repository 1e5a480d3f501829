/*
 * Read-only SSO email entry state: the typed text, its error message and whether a request is
 * running, defaulting to empty and false.
 */
package com.dorrino.b2b.components.login.model

import androidx.compose.ui.text.input.TextFieldValue

data class EnterSSOEmailState(
    val ssoEmailField: TextFieldValue = TextFieldValue(""),
    val ssoEmailFieldError: String = "",
    val ssoRequestInProgress: Boolean = false
)
