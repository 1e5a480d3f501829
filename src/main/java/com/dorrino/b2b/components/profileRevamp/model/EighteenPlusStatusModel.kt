package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Null means the server gave no answer, distinct from false.
 */
data class EighteenPlusStatusModel(
    @b_2("is_eighteen_plus_checked")
    val isEighteenPlus: Boolean? = null
)
