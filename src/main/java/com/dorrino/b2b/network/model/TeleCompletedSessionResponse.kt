/*
 * Holds one page of session results for Gson: the item list, paging fields and a status block.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so keys absent from the JSON keep them; limit and page stay strings.
 */
data class TeleCompletedSessionResponse(
    @SerializedName("data")
    var data: ArrayList<TeleCompletedSessionData> = arrayListOf(),
    @SerializedName("limit")
    var limit: String? = null,
    @SerializedName("page")
    var page: String? = null,
    @SerializedName("total_records")
    var totalRecords: Int? = null,
    @SerializedName("total_page")
    var totalPage: Int? = null,
    @SerializedName("status")
    var status: Status? = Status()
)
