/*
 * Wraps one feeling string, read from the "feeling" JSON key, defaulting to empty.
 */
package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Feelings(
    @SerializedName("feeling")
    var feeling: String = ""
)
