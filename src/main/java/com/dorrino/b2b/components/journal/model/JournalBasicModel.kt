package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Carries both Gson and kotlinx annotations; Gson reads the snake_case keys, while kotlinx uses
 * property names unless told otherwise.
 */
@Serializable
data class JournalBasicModel(
    @SerializedName("title_hint")
    var titleHint : String = "",

    @SerializedName("description_hint")
    var descriptionHint : String = "",

    @SerializedName("cta")
    var cta : String = ""
) {
    /** Whether the save dialog of this template is showing; kept out of both serialized forms. */
    @kotlin.jvm.Transient
    @kotlinx.serialization.Transient
    var showDialog: Boolean = false
}
