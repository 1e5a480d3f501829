/*
 * Gson maps the JSON keys city_id, city, state and country onto this mutable holder, where each
 * field defaults to null.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("city_id")
    var cityId: Int? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("country")
    var country: String? = null,
)
