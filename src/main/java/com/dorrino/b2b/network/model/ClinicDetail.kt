package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only location has a default, a new ClinicLocation, so every other argument must be passed, even
 * as null. Coordinates and phone numbers are held as strings.
 */
data class ClinicDetail(
    @b_2("id")
    var id: Int?,
    @b_2("address_line_1")
    var addressLine1: String?,
    @b_2("address_line_2")
    var addressLine2: String?,
    @b_2("geo_lat")
    var geoLat: String?,
    @b_2("geo_long")
    var geoLong: String?,
    @b_2("landline_no")
    var landlineNumber: String?,
    @b_2("mobile_no")
    var mobileNumber: String?,
    @b_2("name")
    var name: String?,
    @b_2("centre_name")
    var centreName: String?,
    @b_2("clinic_type")
    var centreType: String?,
    @b_2("location")
    var location: ClinicLocation? = ClinicLocation()
)
