/*
 * Holds one thinking-list entry: a required id plus a title and description.
 */
package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so every construction must supply it.
 */
@Serializable
data class ThinkingList(
    @SerializedName("id")
    var id: String,
    @SerializedName("title")
    var title: String="",
    @SerializedName("description")
    var description: String="",
)
