package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Status is non-null while data may be null, so a response can report status without any
 * verification data.
 */
data class VerificationStatusResponseModel(
    @JsonFieldName("data")
    val data: VerificationStatusDataModel?,
    @JsonFieldName("status")
    val status: VerificationStatusModel
)
