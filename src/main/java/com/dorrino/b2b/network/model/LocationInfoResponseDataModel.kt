/*
 * Holds the location details that Gson reads from the data object of a location info response,
 * with one field per JSON key.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has no default, so a key missing from the JSON leaves its
 * property null.
 */
data class LocationInfoResponseDataModel(
    @SerializedName("country")
    val country: String?,

    @SerializedName("timezone")
    val timezone: String?,

    @SerializedName("display_timezone")
    val displayTimezone: String?,

    @SerializedName("is_blacklisted_country")
    val isBlacklistedCountry: Boolean?,

    @SerializedName("is_international")
    val isInternational: Boolean?,

    @SerializedName("ip")
    val ip: String?,

    @SerializedName("city")
    val city: String?,

    @SerializedName("region")
    val region: String?,

    @SerializedName("loc")
    val loc: String?,

    @SerializedName("org")
    val org: String?,

    @SerializedName("postal")
    val postal: String?
)
