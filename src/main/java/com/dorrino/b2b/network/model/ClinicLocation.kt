package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * All four fields default to null, so any subset of city keys may be absent.
 */
data class ClinicLocation(

    @b_2("city_id")
    var cityId: Int? = null,

    @b_2("city")
    var city: String? = null,

    @b_2("state")
    var state: String? = null,

    @b_2("country")
    var country: String? = null
)
