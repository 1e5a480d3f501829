/*
 * Gson fills these nullable provider fields from the JSON keys named in each @SerializedName, and
 * any key missing from the payload leaves its field null.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so an empty instance can be built before or without parsing.
 */
data class ProviderInfo(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("firstname")
    var firstname: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("timezone")
    var timezone: String? = null,
    @SerializedName("firebaseid")
    var firebaseid: String? = null
)
