/*
 * Gson model of a resource's primary category: id, name and slug, each null when absent.
 */
package com.dorrino.b2b.components.resources.model

import com.google.gson.annotations.SerializedName

data class PrimaryCategory(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("slug")
    var slug: String? = null
)
