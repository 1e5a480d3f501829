/*
 * Sign-in settings mapped by Gson; every field is nullable and defaults to null, so an absent key
 * differs from false.
 */
package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Authentication(
    @SerializedName("primary_identifier")
    var primaryIdentifier: String? = null,
    @SerializedName("google_signin_enabled")
    var googleSigninEnabled: Boolean? = null,
    @SerializedName("sso_enabled")
    var ssoEnabled: Boolean? = null
) : Serializable
