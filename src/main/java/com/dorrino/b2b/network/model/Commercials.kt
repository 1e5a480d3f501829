/*
 * Gson maps a JSON object holding hourly and couple fees, online, offline and onsite flags, a
 * medium list and two clinic lists onto this mutable data class.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor; missing keys leave
 * the fees and flags null and the lists empty.
 */
data class Commercials
(
    @SerializedName("hourly_fee")
    var hourlyFee: Int? = null,

    @SerializedName("medium")
    var medium: ArrayList<String> = arrayListOf(),

    @SerializedName("couple_hourly_fee")
    var coupleHourlyFee: Int? = null,

    @SerializedName("offline")
    var offline: Boolean? = null,

    @SerializedName("clinics")
    var clinics: ArrayList<Clinics> = arrayListOf(),

    @SerializedName("online")
    var online: Boolean? = null,

    @SerializedName("onsite")
    var onsite: Boolean? = null,

    @SerializedName("onsite_clinics")
    var onsiteClinics: ArrayList<OnsiteClinics> = arrayListOf()
)
