/*
 * Maps a clinic's city, state and country from JSON keys, and each absent key stays null.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class ClinicLocation(

    @SerializedName("city_id")
    var cityId: Int? = null,

    @SerializedName("city")
    var city: String? = null,

    @SerializedName("state")
    var state: String? = null,

    @SerializedName("country")
    var country: String? = null
)
