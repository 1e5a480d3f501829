/*
 * JSON body that sets a PIN, keyed by customer_id rather than secondary_customer_id.
 */
package com.dorrino.b2b.components.login.model.profilePIN

import com.google.gson.annotations.SerializedName

data class SetPinRequestModel(
    @SerializedName("customer_id")
    val customerID: Int,
    @SerializedName("pin")
    val pin: String,
)
