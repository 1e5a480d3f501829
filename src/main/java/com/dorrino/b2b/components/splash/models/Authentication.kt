package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName as JsonFieldName
import java.io.Serializable

/**
 * Sign-in options for an organisation. Every field is nullable, so an absent JSON key stays null
 * rather than false.
 */
data class Authentication(
    @JsonFieldName("primary_identifier")
    var primaryIdentifier: String? = null,
    @JsonFieldName("google_signin_enabled")
    var googleSigninEnabled: Boolean? = null,
    @JsonFieldName("sso_enabled")
    var ssoEnabled: Boolean? = null
) : Serializable
