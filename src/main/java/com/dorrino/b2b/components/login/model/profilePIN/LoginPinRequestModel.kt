package com.dorrino.b2b.components.login.model.profilePIN

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Serialized keys are pin and secondary_customer_id, not the Kotlin names.
 */
data class LoginPinRequestModel(
    @JsonFieldName("pin")
    val pin: String,
    @JsonFieldName("secondary_customer_id")
    val secondaryCustomerID: Int,
)
