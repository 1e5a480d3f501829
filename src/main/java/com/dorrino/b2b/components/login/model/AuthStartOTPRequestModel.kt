package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and keyed by its annotation name, so one model serves email, mobile and
 * OTP requests; password is the only var, so it can be changed after construction.
 */
data class AuthStartOTPRequestModel(
    @b_2("email")
    val email: String?,
    @b_2("otp")
    val otp: String?,
    @b_2("mobile")
    val mobile: String?,
    @b_2("password")
    var password : String?,
    @b_2("country_code")
    val countryCode : String?,
    @b_2("mobile_country")
    val country : String?
)
