package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Success stays null when absent, which differs from false; data defaults to an empty
 * ValidateTokenData.
 */
data class ValidateTokenResponseModel(
    @JsonFieldName("success")
    var success: Boolean? = null,
    @JsonFieldName("data")
    var data: ValidateTokenData? = ValidateTokenData()
)
