package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import com.dorrino.b2b.network.model.Status

/**
 * data and status default to empty instances, so a body missing either key still yields non-null
 * objects unless null is sent explicitly.
 */
data class LinkedAccountConfigResponse(
    @JsonFieldName("data") var data: LinkedAccountConfigData? = LinkedAccountConfigData(),
    @JsonFieldName("status") var status : Status? = Status()
)
