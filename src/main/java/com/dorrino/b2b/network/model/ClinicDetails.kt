package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable with a default, so a payload missing any key still deserializes. Only
 * location and expertise start non-empty: location as an empty Location and expertise as an empty
 * list, which is non-null. Coordinates stay strings, so they need parsing before use.
 */
data class ClinicDetails(

    @b_2("id")
    var id: Int? = null,
    @b_2("address_line_1")
    var addressLine1: String? = null,

    @b_2("address_line_2")
    var addressLine2: String? = null,

    @b_2("geo_lat")
    var geoLat: String? = null,

    @b_2("geo_long")
    var geoLong: String? = null,

    @b_2("google_maps_url")
    var googleMapsUrl: String? = null,

    @b_2("landline_no")
    var landlineNo: String? = null,

    @b_2("mobile_no")
    var mobileNo: String? = null,

    @b_2("name")
    var name: String? = null,

    @b_2("qr_code")
    var qrCode: String? = null,

    @b_2("short_name")
    var shortName: String? = null,

    @b_2("slug")
    var slug: String? = null,


    @b_2("location")
    var location: Location? = Location(),

    @b_2("discount_grace_hour")
    var discountGraceHour: Int? = null,

    @b_2("discount_percentage")
    var discountPercentage: Int? = null,

    @b_2("clinic_type")
    var clinicType: String? = null,

    @b_2("is_cf")
    var isCf: Boolean? = null,

    @b_2("centre_name")
    var centreName: String? = null,

    @b_2("expertise")
    var expertise: ArrayList<Expertise> = ArrayList()

)
