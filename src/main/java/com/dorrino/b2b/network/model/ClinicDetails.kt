/*
 * Holds one clinic as Gson parses it from JSON, with each property bound to a snake_case key
 * through @SerializedName. Every property is a mutable var, so the object can still be filled in
 * or changed after parsing.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use.
 * When a key is absent from the JSON, location stays an empty Location, expertise stays an empty
 * list and every other property stays null.
 */
data class ClinicDetails(

    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("address_line_1")
    var addressLine1: String? = null,

    @SerializedName("address_line_2")
    var addressLine2: String? = null,

    @SerializedName("geo_lat")
    var geoLat: String? = null,

    @SerializedName("geo_long")
    var geoLong: String? = null,

    @SerializedName("google_maps_url")
    var googleMapsUrl: String? = null,

    @SerializedName("landline_no")
    var landlineNo: String? = null,

    @SerializedName("mobile_no")
    var mobileNo: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("qr_code")
    var qrCode: String? = null,

    @SerializedName("short_name")
    var shortName: String? = null,

    @SerializedName("slug")
    var slug: String? = null,


    @SerializedName("location")
    var location: Location? = Location(),

    @SerializedName("discount_grace_hour")
    var discountGraceHour: Int? = null,

    @SerializedName("discount_percentage")
    var discountPercentage: Int? = null,

    @SerializedName("clinic_type")
    var clinicType: String? = null,

    @SerializedName("is_cf")
    var isCf: Boolean? = null,

    @SerializedName("centre_name")
    var centreName: String? = null,

    @SerializedName("expertise")
    var expertise: ArrayList<Expertise> = ArrayList()

)
