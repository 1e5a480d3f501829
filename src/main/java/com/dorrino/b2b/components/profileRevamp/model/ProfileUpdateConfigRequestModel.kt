package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Sends a config key with its status flag; either may be left null.
 */
data class ProfileUpdateConfigRequestModel(
    @b_2("status")
    val status: Boolean? = null,
    @b_2("config_key")
    val configKey: String? = null,
)
