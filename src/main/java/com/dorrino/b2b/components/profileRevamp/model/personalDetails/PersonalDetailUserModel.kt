/*
 * Gson model for the user's date of birth and gender, both nullable strings that default to null.
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

data class PersonalDetailUserModel(
    @SerializedName("dob")
    val dob: String? = null,
    @SerializedName("gender")
    val gender: String? = null
)
