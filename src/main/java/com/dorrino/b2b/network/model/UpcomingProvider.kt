package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

/**
 * Every field is non-nullable, so a payload that omits a key or sends null for it cannot be
 * represented safely.
 */
data class UpcomingProvider(
    @b_2("firebaseid")
    var firebaseid: String,
    @b_2("firstname")
    var firstname: String,
    @b_2("id")
    var id: Int,
    @b_2("image")
    var image: String,
    @b_2("lastname")
    var lastname: String,
    @b_2("mobile")
    var mobile: String,
    @b_2("timezone")
    var timezone: String,
    @b_2("uuid")
    var uuid: String
): Serializable
