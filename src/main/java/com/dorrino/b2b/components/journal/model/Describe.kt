package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName as b_2
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty strings, so fields are never null.
 */
@Serializable
data class Describe(
    @b_2("title")
    var title: String = "",
    @b_2("text_hint")
    var textHint: String = "",
    @b_2("text_hint_2")
    var textHint2: String = "",
    @b_2("cta")
    var cta: String = "",
)
