/*
 * JSON body that names the secondary customer for a forgot-PIN OTP. Its type defaults to an empty
 * string.
 */
package com.dorrino.b2b.components.login.model.profilePIN

import com.google.gson.annotations.SerializedName

data class ForgotPinSendOTPRequestModel(
    @SerializedName("secondary_customer_id")
    val secondaryCustomerID: Int,
    @SerializedName("type")
    val type: String = ""
)
