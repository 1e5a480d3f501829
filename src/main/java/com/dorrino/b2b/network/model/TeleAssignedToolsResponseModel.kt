/*
 * Carries one page of assigned tools, the paging counters and a verification status string, all
 * mapped from JSON by Gson.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * The paging counters stay null when the JSON leaves them out, so callers must null-check them
 * before doing page arithmetic.
 */
data class TeleAssignedToolsResponseModel(
    @SerializedName("data")
    var data: ArrayList<AssignedToolsData> = arrayListOf(),
    @SerializedName("limit")
    var limit: Int? = null,
    @SerializedName("verification_status")
    var verificationStatus: String? = null,
    @SerializedName("total_page")
    var totalPage: Int? = null,
    @SerializedName("page")
    var page: Int? = null,
    @SerializedName("total_records")
    var totalRecords: Int? = null,
    @SerializedName("status")
    var status: Status? = Status()
)
