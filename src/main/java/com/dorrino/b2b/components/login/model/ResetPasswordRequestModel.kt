package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * All three fields are nullable, so a request may carry email, or phone with countryCode.
 */
data class ResetPasswordRequestModel(
    @JsonFieldName("email")val email: String?,
    @JsonFieldName("phone")val phone: String?,
    @JsonFieldName("country_code")val countryCode: String?
)
