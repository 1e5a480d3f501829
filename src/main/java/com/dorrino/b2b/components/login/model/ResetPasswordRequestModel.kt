/*
 * Request body for a password reset, with Gson mapping fields to snake_case JSON keys.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * All three fields are nullable, so callers may fill only email or phone with country code.
 */
data class ResetPasswordRequestModel(
    @SerializedName("email")val email: String?,
    @SerializedName("phone")val phone: String?,
    @SerializedName("country_code")val countryCode: String?
)
