/*
 * Wraps the linked-account configuration and a Status under the JSON keys data and status.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName
import com.dorrino.b2b.network.model.Status

data class LinkedAccountConfigResponse(
    @SerializedName("data") var data: LinkedAccountConfigData? = LinkedAccountConfigData(),
    @SerializedName("status") var status : Status? = Status()
)
