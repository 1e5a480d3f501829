package com.dorrino.b2b.components.login.model.profilePIN

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * otp is non-null here, unlike in ResetPinWithOTPRequestModel.
 */
data class ValidateProfilePinOTPRequestModel(
    @JsonFieldName("secondary_customer_id")
    val secondaryCustomerID: Int,
    @JsonFieldName("otp")
    val otp: String,
)
