package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so a body can carry only the fields being changed; the annotation
 * gives each wire key.
 */
data class ProfileUpdateRequestBodyUserModel(
    @b_2("image")
    val assetImageUrl: String? = null,
    @b_2("firstname")
    val firstName: String? = null,
    @b_2("lastname")
    val lastName: String? = null,
    @b_2("name")
    val name: String? = null,
)
