/*
 * Carries the fields of an OTP authentication request for Gson to serialize under the JSON keys
 * named in each annotation.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and password is the only var, so it can be reassigned after
 * construction.
 */
data class AuthStartOTPRequestModel(
    @SerializedName("email")
    val email: String?,
    @SerializedName("otp")
    val otp: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("password")
    var password : String?,
    @SerializedName("country_code")
    val countryCode : String?,
    @SerializedName("mobile_country")
    val country : String?
)
