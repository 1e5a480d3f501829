/*
 * Holds one question's text under the JSON key "question", empty by default.
 */
package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Questions(
    @SerializedName("question")
    var question: String = ""
)
