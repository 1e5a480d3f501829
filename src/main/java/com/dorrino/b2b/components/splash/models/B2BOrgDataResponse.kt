/*
 * Response envelope; absent data or status keys leave non-null empty default instances.
 */
package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName

data class B2BOrgDataResponse(

    @SerializedName("data")
    var data: B2BOrgData? = B2BOrgData(),

    @SerializedName("status")
    var status: Status? = Status()

)
