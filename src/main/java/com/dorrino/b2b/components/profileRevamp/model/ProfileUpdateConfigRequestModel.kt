/*
 * Gson request body that sets the status flag for one profile config key.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson omits null fields by default, so unset properties are left out of the body.
 */
data class ProfileUpdateConfigRequestModel(
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("config_key")
    val configKey: String? = null,
)
