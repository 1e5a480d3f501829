/*
 * Gson model of an IP location lookup; every field is a nullable string that defaults to null.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * The properties are var, so they can be changed after parsing, and all-default parameters yield a
 * no-argument constructor.
 */
data class IPInfoLocationModel (
    @SerializedName("ip")
    var ip:String?=null,

    @SerializedName("city")
    var city:String?=null,

    @SerializedName("region")
    var region:String?=null,

    @SerializedName("country")
    var country:String?=null,

    @SerializedName("loc")
    var loc:String?=null,

    @SerializedName("org")
    var org:String?=null,

    @SerializedName("postal")
    var postal:String?=null,

    @SerializedName("timezone")
    var timezone:String?=null

)
