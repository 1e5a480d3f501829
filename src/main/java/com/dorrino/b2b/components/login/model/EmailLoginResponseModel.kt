package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a sign-in answer: the user block under "data".
 */
data class EmailLoginResponseModel(
    @SerializedName("data") val data: EmailLoginResponseDataModel? = null
)
