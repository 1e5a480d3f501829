package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class Commercials
(
    @JsonFieldName("hourly_fee")
    var hourlyFee: Int? = null,

    @JsonFieldName("medium")
    var medium: ArrayList<String> = arrayListOf(),

    @JsonFieldName("couple_hourly_fee")
    var coupleHourlyFee: Int? = null,

    @JsonFieldName("offline")
    var offline: Boolean? = null,

    @JsonFieldName("clinics")
    var clinics: ArrayList<Clinics> = arrayListOf(),

    @JsonFieldName("online")
    var online: Boolean? = null,

    @JsonFieldName("onsite")
    var onsite: Boolean? = null,

    @JsonFieldName("onsite_clinics")
    var onsiteClinics: ArrayList<OnsiteClinics> = arrayListOf()
)
