/*
 * Read-only screen configuration: flags choose which sign-in options and flows appear, and the
 * strings supply the heading, hint and image text.
 */
package com.dorrino.b2b.components.login.model

/**
 * Defaults show the SSO option but not Google, Facebook or the "or" option, with country code
 * input enabled and all text empty.
 */
data class EnterEmailNumberScreenUiState(
    val isB2BLinkFlow: Boolean = false,
    val isB2BLinkPhoneFlow: Boolean = false,
    val showGoogleOption: Boolean = false,
    val showFacebookOption: Boolean = false,
    val showSSOOption: Boolean = true,
    val isShowOrOption: Boolean = false,
    val enableCountryCodeForPhoneInput: Boolean = true,
    val workEmailDescription: String = "",
    val header: String = "",
    val subHeader: String = "",
    val hintText: String = "",
    val imageString: String = ""
)
