package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both fields default to null, so a response without a status body still builds.
 */
data class Status(
    @JsonFieldName("code")
    var code: Int? = null,
    @JsonFieldName("message")
    var message: String? = null
)
