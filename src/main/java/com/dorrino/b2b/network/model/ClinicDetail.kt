/*
 * Maps a clinic record from JSON through Gson annotations, renaming snake_case keys such as
 * clinic_type to Kotlin properties.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers must pass every property but location, which alone defaults to a new
 * ClinicLocation; coordinates arrive as strings.
 */
data class ClinicDetail(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("address_line_1")
    var addressLine1: String?,
    @SerializedName("address_line_2")
    var addressLine2: String?,
    @SerializedName("geo_lat")
    var geoLat: String?,
    @SerializedName("geo_long")
    var geoLong: String?,
    @SerializedName("landline_no")
    var landlineNumber: String?,
    @SerializedName("mobile_no")
    var mobileNumber: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("centre_name")
    var centreName: String?,
    @SerializedName("clinic_type")
    var centreType: String?,
    @SerializedName("location")
    var location: ClinicLocation? = ClinicLocation()
)
