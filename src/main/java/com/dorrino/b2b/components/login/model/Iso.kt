package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * Without a SerializedName, numeric maps by its own property name, unlike the hyphenated alpha
 * keys.
 */
data class Iso(
    @SerializedName("alpha-2")
    val alpha2: String?,

    @SerializedName("alpha-3")
    val alpha3: String?,

    val numeric: String?
)
