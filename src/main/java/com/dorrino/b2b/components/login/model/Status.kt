/*
 * Gson maps the JSON keys code and message here, and both default to null.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("message")
    var message: String? = null
)
