package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The body of a sign-in answer: the user block under "data".
 */
data class EmailLoginResponseModel(
    @b_2("data") val data: EmailLoginResponseDataModel? = null
)
