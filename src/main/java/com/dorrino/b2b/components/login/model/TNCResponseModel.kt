/*
 * Terms-and-conditions reply whose data and status default to fresh empty objects rather than
 * null.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

data class TNCResponseModel(
    @SerializedName("data")
    var data: Data? = Data(),
    @SerializedName("status")
    var status: Status? = Status()
)
