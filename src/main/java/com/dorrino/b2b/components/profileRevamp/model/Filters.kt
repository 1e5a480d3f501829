package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only the name key is mapped; the default is null.
 */
data class Filters(
    @b_2("name")
    var name: String? = null
)
