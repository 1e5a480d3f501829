package com.dorrino.b2b.components.login.model.profilePIN

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * otp and newPin are nullable here, unlike the validate and set models.
 */
data class ResetPinWithOTPRequestModel(
    @JsonFieldName("secondary_customer_id")
    val secondaryCustomerID: Int,
    @JsonFieldName("otp")
    val otp: String?,
    @JsonFieldName("new_pin")
    val newPin: String?,
)
