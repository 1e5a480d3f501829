package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields default to null, so an unset field carries no value.
 */
data class PersonalDetailUserMetaInfoModel(
    @b_2("other_gender")
    val otherGender: String? = null,
    @b_2("pronouns")
    val pronouns: String? = null,
    @b_2("other_pronouns")
    val otherPronouns: String? = null
)
