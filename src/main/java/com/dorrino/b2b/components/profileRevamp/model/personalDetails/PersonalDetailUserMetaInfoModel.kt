/*
 * Gson model for the other-gender and pronoun metadata sent with a personal-details update. Every
 * field is nullable and defaults to null.
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

data class PersonalDetailUserMetaInfoModel(
    @SerializedName("other_gender")
    val otherGender: String? = null,
    @SerializedName("pronouns")
    val pronouns: String? = null,
    @SerializedName("other_pronouns")
    val otherPronouns: String? = null
)
