/*
 * Gson model of a partner's profile details, where every field is nullable and stays null unless
 * its JSON key is present.
 */
package com.dorrino.b2b.components.profileRevamp.model.linkedAccount

import com.google.gson.annotations.SerializedName

/**
 * Only country_code differs from its property name, and dob stays a raw string with no date
 * parsing here.
 */
data class PartnerDetailData(
    @SerializedName("id")
    var id : Int? = null,
    @SerializedName("image")
    var image : String? = null,
    @SerializedName("firstname")
    var firstname : String? = null,
    @SerializedName("lastname")
    var lastname : String? = null,
    @SerializedName("firebaseid")
    var firebaseid : String? = null,
    @SerializedName("uuid")
    var uuid : String? = null,
    @SerializedName("email")
    var email : String? = null,
    @SerializedName("mobile")
    var mobile : String? = null,
    @SerializedName("country_code")
    var countryCode : String? = null,
    @SerializedName("dob")
    var dob : String? = null
)
