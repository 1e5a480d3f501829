/*
 * Gson response wrapper pairing the returned config entry under data with a Status object.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName
import com.dorrino.b2b.network.model.Status

/**
 * Both properties default to empty instances rather than null, but an explicit JSON null still
 * sets them to null.
 */
data class ProfileUpdateConfigResponseModel(
    @SerializedName("data")
    var data: ProfileUpdateConfigData? = ProfileUpdateConfigData(),
    @SerializedName("status")
    var status: Status? = Status(),
)
