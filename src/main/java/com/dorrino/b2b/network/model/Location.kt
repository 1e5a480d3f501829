package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and defaults to null, so an empty Location is valid.
 */
data class Location(
    @b_2("city_id")
    var cityId: Int? = null,
    @b_2("city")
    var city: String? = null,
    @b_2("state")
    var state: String? = null,
    @b_2("country")
    var country: String? = null,
)
