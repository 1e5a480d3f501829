package com.dorrino.b2b.components.login.model.profilePIN

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * type defaults to an empty string when no OTP type is given.
 */
data class ForgotPinSendOTPRequestModel(
    @JsonFieldName("secondary_customer_id")
    val secondaryCustomerID: Int,
    @JsonFieldName("type")
    val type: String = ""
)
