package com.dorrino.b2b.components.resources.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field is nullable with a null default, so absent JSON keys leave nulls.
 */
data class PrimaryCategory(
    @JsonFieldName("id")
    var id: Int? = null,
    @JsonFieldName("name")
    var name: String? = null,
    @JsonFieldName("slug")
    var slug: String? = null
)
