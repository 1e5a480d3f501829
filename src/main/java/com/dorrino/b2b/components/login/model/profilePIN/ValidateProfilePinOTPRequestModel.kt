/*
 * JSON body that submits the OTP a secondary customer entered so the profile-PIN flow can validate
 * it.
 */
package com.dorrino.b2b.components.login.model.profilePIN

import com.google.gson.annotations.SerializedName

data class ValidateProfilePinOTPRequestModel(
    @SerializedName("secondary_customer_id")
    val secondaryCustomerID: Int,
    @SerializedName("otp")
    val otp: String,
)
