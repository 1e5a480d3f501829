package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Defaults keep cities, meta and filters non-null when the response omits them.
 */
data class CitiesResponse(
    @b_2("list") var cities: ArrayList<City> = arrayListOf(),
    @b_2("meta") var meta: Meta? = Meta(),
    @b_2("filters") var filters: Filters? = Filters(),
    @b_2("message") var message: String? = null,
)
