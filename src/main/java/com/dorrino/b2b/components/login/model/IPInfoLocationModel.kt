package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field is a nullable var defaulting to null, so a partial or empty payload still builds an
 * instance. "loc" stays a single raw string, not split into numbers.
 */
data class IPInfoLocationModel (
    @JsonFieldName("ip")
    var ip:String?=null,

    @JsonFieldName("city")
    var city:String?=null,

    @JsonFieldName("region")
    var region:String?=null,

    @JsonFieldName("country")
    var country:String?=null,

    @JsonFieldName("loc")
    var loc:String?=null,

    @JsonFieldName("org")
    var org:String?=null,

    @JsonFieldName("postal")
    var postal:String?=null,

    @JsonFieldName("timezone")
    var timezone:String?=null

)
