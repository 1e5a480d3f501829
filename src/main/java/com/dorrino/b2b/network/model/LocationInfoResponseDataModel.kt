package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * No field has a default and each may be null; Boolean null here is distinct from false.
 */
data class LocationInfoResponseDataModel(
    @b_2("country")
    val country: String?,

    @b_2("timezone")
    val timezone: String?,

    @b_2("display_timezone")
    val displayTimezone: String?,

    @b_2("is_blacklisted_country")
    val isBlacklistedCountry: Boolean?,

    @b_2("is_international")
    val isInternational: Boolean?,

    @b_2("ip")
    val ip: String?,

    @b_2("city")
    val city: String?,

    @b_2("region")
    val region: String?,

    @b_2("loc")
    val loc: String?,

    @b_2("org")
    val org: String?,

    @b_2("postal")
    val postal: String?
)
