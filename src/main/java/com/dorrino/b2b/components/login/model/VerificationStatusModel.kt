/*
 * Gson fills the reply status's message key here, and it may be null.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

data class VerificationStatusModel(
    @SerializedName("message")
    val message: String?
)
