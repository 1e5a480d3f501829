package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2
import com.dorrino.b2b.network.model.Status

/**
 * Both fields default to fresh empty objects, so they are non-null unless the payload sets them to
 * null.
 */
data class ProfileUpdateConfigResponseModel(
    @b_2("data")
    var data: ProfileUpdateConfigData? = ProfileUpdateConfigData(),
    @b_2("status")
    var status: Status? = Status(),
)
