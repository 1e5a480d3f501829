package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Without a JsonFieldName, numeric maps by its own property name, unlike the hyphenated alpha
 * keys.
 */
data class Iso(
    @JsonFieldName("alpha-2")
    val alpha2: String?,

    @JsonFieldName("alpha-3")
    val alpha3: String?,

    val numeric: String?
)
