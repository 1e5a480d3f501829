package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Age and mobile are sent as strings; if not given, country code defaults to "91", country to
 * "India" and source to "user_profile".
 */
data class ProfileEmergencyAddContactModel(
    @b_2("name") val name: String,
    @b_2("relation") val relation: String,
    @b_2("age") val age: String,
    @b_2("mobile") val mobile: String,
    @b_2("email") val email: String,
    @b_2("country_code") val countryCode: String = "91",
    @b_2("mobile_country") val country: String = "India",
    @b_2("added_through") val addedThrough: String = "user_profile"
)
