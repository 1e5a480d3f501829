package com.dorrino.b2b.components.profileRevamp.model.linkedAccount

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Partner profile fields, all nullable with null defaults, so any key absent from the payload
 * stays null. Contact and birth date values are kept as raw strings; the country code is stored
 * apart from the mobile number.
 */
data class PartnerDetailData(
    @JsonFieldName("id")
    var id : Int? = null,
    @JsonFieldName("image")
    var image : String? = null,
    @JsonFieldName("firstname")
    var firstname : String? = null,
    @JsonFieldName("lastname")
    var lastname : String? = null,
    @JsonFieldName("firebaseid")
    var firebaseid : String? = null,
    @JsonFieldName("uuid")
    var uuid : String? = null,
    @JsonFieldName("email")
    var email : String? = null,
    @JsonFieldName("mobile")
    var mobile : String? = null,
    @JsonFieldName("country_code")
    var countryCode : String? = null,
    @JsonFieldName("dob")
    var dob : String? = null
)
