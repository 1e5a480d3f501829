package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so a payload missing any key still deserializes; callers must
 * null-check each one.
 */
data class ProviderInfo(
    @b_2("id")
    var id: Int? = null,
    @b_2("uuid")
    var uuid: String? = null,
    @b_2("image")
    var image: String? = null,
    @b_2("firstname")
    var firstname: String? = null,
    @b_2("lastname")
    var lastname: String? = null,
    @b_2("timezone")
    var timezone: String? = null,
    @b_2("firebaseid")
    var firebaseid: String? = null
)
