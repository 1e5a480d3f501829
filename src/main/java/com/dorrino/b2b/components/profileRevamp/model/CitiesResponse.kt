/*
 * Gson shape of the cities response. Every property has a default, so fields missing from the JSON
 * keep an empty list or fresh Meta and Filters.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class CitiesResponse(
    @SerializedName("list") var cities: ArrayList<City> = arrayListOf(),
    @SerializedName("meta") var meta: Meta? = Meta(),
    @SerializedName("filters") var filters: Filters? = Filters(),
    @SerializedName("message") var message: String? = null,
)
