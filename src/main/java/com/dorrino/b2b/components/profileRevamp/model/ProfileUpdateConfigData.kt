/*
 * Gson-mapped record of one profile config entry: a key and value tied to a user id, with a status
 * flag and timestamps.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable with null defaults, so fields absent from the JSON stay null.
 */
data class ProfileUpdateConfigData(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("user_id")
    var userId: Int? = null,

    @SerializedName("config_key")
    var configKey: String? = null,

    @SerializedName("config_value")
    var configValue: String? = null,

    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("created_at")
    var createdAt: String? = null,

    @SerializedName("updated_at")
    var updatedAt: String? = null,
)
