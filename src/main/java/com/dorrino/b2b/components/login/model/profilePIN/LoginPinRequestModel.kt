/*
 * JSON body that pairs an entered PIN with the secondary customer who is logging in.
 */
package com.dorrino.b2b.components.login.model.profilePIN

import com.google.gson.annotations.SerializedName

data class LoginPinRequestModel(
    @SerializedName("pin")
    val pin: String,
    @SerializedName("secondary_customer_id")
    val secondaryCustomerID: Int,
)
