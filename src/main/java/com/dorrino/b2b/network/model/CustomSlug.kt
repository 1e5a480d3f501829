package com.dorrino.b2b.network.model

import serialization.JsonFieldName

/**
 * The JSON key is webSlug while the property is slug; renaming either breaks the mapping.
 */
data class CustomSlug(

    @JsonFieldName("webSlug")
    var slug: String? = null
)
