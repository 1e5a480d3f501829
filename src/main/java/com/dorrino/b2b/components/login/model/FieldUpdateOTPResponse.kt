/*
 * Reply to a field-update OTP request: a validation token, with the JSON "message" key mapped onto
 * errorMessage.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

data class FieldUpdateOTPResponse(
    @SerializedName("validation_token")
    val validationToken: String?,

    @SerializedName("message")
    val errorMessage: String?
)
