package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable with a null default, so keys missing from the payload leave the field
 * null rather than failing.
 */
data class ProfileUpdateConfigData(
    @b_2("id")
    var id: Int? = null,

    @b_2("user_id")
    var userId: Int? = null,

    @b_2("config_key")
    var configKey: String? = null,

    @b_2("config_value")
    var configValue: String? = null,

    @b_2("status")
    var status: Boolean? = null,

    @b_2("created_at")
    var createdAt: String? = null,

    @b_2("updated_at")
    var updatedAt: String? = null,
)
