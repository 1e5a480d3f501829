/*
 * Gson-mapped paging and sorting details, where pageNo and limit arrive as strings while total is
 * an integer.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("page_no") var pageNo: String? = null,
    @SerializedName("limit") var limit: String? = null,
    @SerializedName("total") var total: Int? = null,
    @SerializedName("sortby") var sortby: String? = null,
    @SerializedName("orderby") var orderby: String? = null
)
