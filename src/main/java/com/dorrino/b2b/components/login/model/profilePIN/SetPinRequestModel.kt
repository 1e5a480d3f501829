package com.dorrino.b2b.components.login.model.profilePIN

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Keyed by customer_id, whereas the other PIN models use secondary_customer_id.
 */
data class SetPinRequestModel(
    @JsonFieldName("customer_id")
    val customerID: Int,
    @JsonFieldName("pin")
    val pin: String,
)
