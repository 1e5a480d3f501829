/*
 * Holds a title, two text hints and a cta string, each defaulting to empty when its JSON key is
 * absent.
 */
package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Describe(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("text_hint")
    var textHint: String = "",
    @SerializedName("text_hint_2")
    var textHint2: String = "",
    @SerializedName("cta")
    var cta: String = "",
)
