/*
 * Gson response wrapper that pairs a data payload with a status, both defaulting to empty
 * instances.
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

import com.dorrino.b2b.network.model.Status

data class GenderListResponseModel(
    @SerializedName("data")
    var data: Data? = Data(),
    @SerializedName("status")
    var status: Status? = Status()
)
