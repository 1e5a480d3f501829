/*
 * Reads the JSON key is_eighteen_plus_checked into a nullable flag that defaults to null.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class EighteenPlusStatusModel(
    @SerializedName("is_eighteen_plus_checked")
    val isEighteenPlus: Boolean? = null
)
