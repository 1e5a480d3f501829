package com.dorrino.b2b.components.profileRevamp.model.linkedAccount

import com.google.gson.annotations.SerializedName as JsonFieldName
import com.dorrino.b2b.network.model.Status

/**
 * Both fields default to fresh instances instead of null, yet stay nullable, so a payload may
 * still set them null.
 */
data class PartnerDetailResponse(
    @JsonFieldName("data")
    var data: PartnerDetailData? = PartnerDetailData(),
    @JsonFieldName("status")
    var status: Status? = Status()
)
