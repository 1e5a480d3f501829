/*
 * Gson-mapped response status code and message, each left null when the JSON omits it.
 */
package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Status(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("message")
    var message: String? = null
) : Serializable
