/*
 * Gson envelope pairing a partner's details with a Status, both starting as empty objects rather
 * than null.
 */
package com.dorrino.b2b.components.profileRevamp.model.linkedAccount

import com.google.gson.annotations.SerializedName
import com.dorrino.b2b.network.model.Status

data class PartnerDetailResponse(
    @SerializedName("data")
    var data: PartnerDetailData? = PartnerDetailData(),
    @SerializedName("status")
    var status: Status? = Status()
)
