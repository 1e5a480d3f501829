package com.dorrino.b2b.components.resources.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field is nullable; readingTime and id are kept as strings, not numbers, as received under
 * their JSON keys.
 */
data class ResourceData(
    @JsonFieldName("entity_type")
    var entityType: String? = null,
    @JsonFieldName("id")
    var id: String? = null,
    @JsonFieldName("reading_time")
    var readingTime: String? = null,
    @JsonFieldName("short_description")
    var shortDescription: String? = null,
    @JsonFieldName("title")
    var title: String? = null,
    @JsonFieldName("thumb")
    var thumb: String? = null,
    @JsonFieldName("primary_category")
    var primaryCategory: PrimaryCategory? = null,
    @JsonFieldName("slug")
    var slug: String? = null
)
