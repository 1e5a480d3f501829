/*
 * Gson-mapped page of matched completed providers, with user ids, paging meta, filter definitions
 * and an optional message.
 */
package com.dorrino.b2b.components.telecommunications.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every parameter has a default, so fields missing from the JSON keep these empty values.
 */
data class MatchedCompletedProviderListModel(
    @SerializedName ( "list" ) var list: ArrayList<ObriTraModel> = ArrayList(),
    @SerializedName ( "userids" ) var userIds: ArrayList<Int> = ArrayList(),
    @SerializedName ( "meta" ) var meta: MatchedCompletedProviderMeta? = MatchedCompletedProviderMeta(),
    @SerializedName ( "filters" ) var filters: ArrayList<ProviderSearchResponseFilterModel> = ArrayList(),
    @SerializedName ( "message" ) var message: String? = null,
)
