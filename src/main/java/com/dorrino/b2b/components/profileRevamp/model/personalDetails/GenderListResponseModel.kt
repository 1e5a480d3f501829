package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName as b_2

import com.dorrino.b2b.network.model.Status

/**
 * Both parts default to empty instances, but may still be set to null later.
 */
data class GenderListResponseModel(
    @b_2("data")
    var data: Data? = Data(),
    @b_2("status")
    var status: Status? = Status()
)
