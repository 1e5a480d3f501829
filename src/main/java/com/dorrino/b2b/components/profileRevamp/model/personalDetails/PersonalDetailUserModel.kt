package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are nullable and default to null when not supplied.
 */
data class PersonalDetailUserModel(
    @b_2("dob")
    val dob: String? = null,
    @b_2("gender")
    val gender: String? = null
)
