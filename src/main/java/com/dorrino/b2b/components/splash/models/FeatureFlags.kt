/*
 * Login-method switches from JSON; each nullable Boolean defaults to null, so an omitted flag is
 * neither true nor false.
 */
package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FeatureFlags(
    @SerializedName("allow_email_login")
    var allowEmailLogin: Boolean? = null,
    @SerializedName("allow_mobile_login")
    var allowMobileLogin: Boolean? = null,
    @SerializedName("allow_social_login")
    var allowSocialLogin: Boolean? = null
) : Serializable
