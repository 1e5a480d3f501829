/*
 * Names one expertise by numeric id, name and slug; each stays null when missing.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class Expertise(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("slug")
    var slug: String? = null
)
