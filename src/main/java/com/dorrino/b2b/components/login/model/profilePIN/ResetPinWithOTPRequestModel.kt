/*
 * JSON body that resets a secondary customer's PIN using an OTP. Both otp and newPin are nullable.
 */
package com.dorrino.b2b.components.login.model.profilePIN

import com.google.gson.annotations.SerializedName

data class ResetPinWithOTPRequestModel(
    @SerializedName("secondary_customer_id")
    val secondaryCustomerID: Int,
    @SerializedName("otp")
    val otp: String?,
    @SerializedName("new_pin")
    val newPin: String?,
)
