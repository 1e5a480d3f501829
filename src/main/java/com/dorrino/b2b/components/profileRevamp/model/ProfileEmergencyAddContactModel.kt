/*
 * Gson body for one emergency contact, with age and mobile held as strings.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

/**
 * Unless the caller passes them, country_code, mobile_country and added_through are sent as "91",
 * "India" and "user_profile".
 */
data class ProfileEmergencyAddContactModel(
    @SerializedName("name") val name: String,
    @SerializedName("relation") val relation: String,
    @SerializedName("age") val age: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("email") val email: String,
    @SerializedName("country_code") val countryCode: String = "91",
    @SerializedName("mobile_country") val country: String = "India",
    @SerializedName("added_through") val addedThrough: String = "user_profile"
)
