package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Response wrapper whose defaults are empty objects, so missing data or status keys yield blank
 * instances, not null.
 */
data class B2BOrgDataResponse(

    @JsonFieldName("data")
    var data: B2BOrgData? = B2BOrgData(),

    @JsonFieldName("status")
    var status: Status? = Status()

)
