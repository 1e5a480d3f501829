/*
 * Top-level verification-status reply: a nullable data block beside a status object carrying a
 * message.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

data class VerificationStatusResponseModel(
    @SerializedName("data")
    val data: VerificationStatusDataModel?,
    @SerializedName("status")
    val status: VerificationStatusModel
)
