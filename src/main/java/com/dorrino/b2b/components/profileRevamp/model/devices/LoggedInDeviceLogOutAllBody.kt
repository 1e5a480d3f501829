/*
 * Gson request body carrying an account validation token; logoutOtherSessions defaults to true
 * when built in Kotlin.
 */
package com.dorrino.b2b.components.profileRevamp.model.devices

import com.google.gson.annotations.SerializedName

data class LoggedInDeviceLogOutAllBody(
    @SerializedName("account_validation_token")
    val accountValidationToken: String,
    @SerializedName("logout_other_sessions")
    val logoutOtherSessions: Boolean = true
)
