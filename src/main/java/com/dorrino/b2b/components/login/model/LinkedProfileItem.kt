/*
 * One linked profile as parsed by Gson: nullable server fields, plus a non-null isSelected flag
 * that starts false.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives Gson a no-argument constructor.
 */
data class LinkedProfileItem(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("is_cf")
    val isCf: Boolean? = null,

    @SerializedName("uuid")
    val uuid: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("is_pin_set")
    val isPinSet: Boolean? = null,

    @SerializedName("is_selected")
    val isSelected: Boolean = false

)
