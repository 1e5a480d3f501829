/*
 * Gson model of one resource summary. It maps snake_case JSON keys such as reading_time and
 * short_description to camelCase fields and nests the category as a PrimaryCategory. Every field
 * defaults to null, and readingTime is kept as a string.
 */
package com.dorrino.b2b.components.resources.model

import com.google.gson.annotations.SerializedName

data class ResourceData(
    @SerializedName("entity_type")
    var entityType: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("reading_time")
    var readingTime: String? = null,
    @SerializedName("short_description")
    var shortDescription: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("thumb")
    var thumb: String? = null,
    @SerializedName("primary_category")
    var primaryCategory: PrimaryCategory? = null,
    @SerializedName("slug")
    var slug: String? = null
)
