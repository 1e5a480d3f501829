/*
 * Paging and sorting metadata for a provider list, read by Gson. Every field is nullable and stays
 * null when the JSON omits it.
 */
package com.dorrino.b2b.components.telecommunications.model

import com.google.gson.annotations.SerializedName

data class MatchedCompletedProviderMeta(
    @SerializedName ( "page" ) var page: Int? = null,
    @SerializedName ( "limit" ) var limit: Int? = null,
    @SerializedName ( "total" ) var total: Int? = null,
    @SerializedName ( "sortby" ) var sortby: String? = null,
    @SerializedName ( "orderby" ) var orderby: String? = null,
)
