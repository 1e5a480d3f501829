package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The JSON key is webSlug while the property is slug; renaming either breaks the mapping.
 */
data class CustomSlug(

    @JsonFieldName("webSlug")
    var slug: String? = null
)
