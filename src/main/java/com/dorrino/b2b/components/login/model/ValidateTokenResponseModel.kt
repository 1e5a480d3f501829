/*
 * Token-validation reply: a nullable success flag and a data block that defaults to an empty
 * ValidateTokenData.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

data class ValidateTokenResponseModel(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("data")
    var data: ValidateTokenData? = ValidateTokenData()
)
