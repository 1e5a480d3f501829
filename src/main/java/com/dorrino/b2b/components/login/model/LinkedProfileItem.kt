package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * name defaults to an empty string, not null, unlike every other field. isCf and isPinSet are
 * nullable, so null means the flag was absent rather than false.
 */
data class LinkedProfileItem(
    @JsonFieldName("id")
    val id: Int? = null,

    @JsonFieldName("name")
    val name: String? = "",

    @JsonFieldName("is_cf")
    val isCf: Boolean? = null,

    @JsonFieldName("uuid")
    val uuid: String? = null,

    @JsonFieldName("image")
    val image: String? = null,

    @JsonFieldName("is_pin_set")
    val isPinSet: Boolean? = null,

    @JsonFieldName("is_selected")
    val isSelected: Boolean = false

)
