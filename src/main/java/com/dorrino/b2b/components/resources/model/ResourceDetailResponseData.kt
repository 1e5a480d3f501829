package com.dorrino.b2b.components.resources.model

import com.google.gson.annotations.SerializedName

/**
 * One expert resource as its detail screen shows and shares it: title, cover image, body, and the
 * id, type and category its analytics carry. Every field is nullable, as received under its JSON
 * key.
 */
data class ResourceDetailResponseData(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("entity_type")
    var entityType: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("cover")
    var cover: String? = null,
    @SerializedName("body")
    var body: String? = null,
    @SerializedName("primary_category")
    var primaryCategory: PrimaryCategory? = null
)
