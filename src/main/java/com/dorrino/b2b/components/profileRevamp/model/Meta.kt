package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * pageNo and limit are held as strings while total is an Int, so paging arithmetic needs
 * conversion first.
 */
data class Meta(
    @JsonFieldName("page_no") var pageNo: String? = null,
    @JsonFieldName("limit") var limit: String? = null,
    @JsonFieldName("total") var total: Int? = null,
    @JsonFieldName("sortby") var sortby: String? = null,
    @JsonFieldName("orderby") var orderby: String? = null
)
