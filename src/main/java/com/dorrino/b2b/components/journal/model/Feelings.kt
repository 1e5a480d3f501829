package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName as b_2
import kotlinx.serialization.Serializable

/**
 * A missing feeling key decodes to an empty string, never null.
 */
@Serializable
data class Feelings(
    @b_2("feeling")
    var feeling: String = ""
)
