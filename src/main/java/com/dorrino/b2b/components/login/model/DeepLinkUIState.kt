package com.dorrino.b2b.components.login.model

/**
 * What a dynamic sign-up link asks of the sign-in screen: blocked flows, password rules, whether
 * social sign-in is offered, a branding image and the titles to show.
 */
data class DeepLinkUIState(
    val blockLogin: Boolean = false,
    val blockSignup: Boolean = false,
    val passwordRules: Boolean = false,
    val socialEnabled: Boolean = true,
    val brandingImage: String = "",
    val signUpTitle: String? = null,
    val signUpSubtitle: String? = null,
    val loginTitle: String? = null,
    val loginSubtitle: String? = null
)
