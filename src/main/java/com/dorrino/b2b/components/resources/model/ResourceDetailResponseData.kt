package com.dorrino.b2b.components.resources.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * One expert resource as its detail screen shows and shares it: title, cover image, body, and the
 * id, type and category its analytics carry. Every field is nullable, as received under its JSON
 * key.
 */
data class ResourceDetailResponseData(
    @JsonFieldName("id")
    var id: String? = null,
    @JsonFieldName("entity_type")
    var entityType: String? = null,
    @JsonFieldName("title")
    var title: String? = null,
    @JsonFieldName("cover")
    var cover: String? = null,
    @JsonFieldName("body")
    var body: String? = null,
    @JsonFieldName("primary_category")
    var primaryCategory: PrimaryCategory? = null
)
