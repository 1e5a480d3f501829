package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Nullable fields default to null, so a record lacking user_name, bio or avatar still builds.
 */
data class ProfileCommunityAttributesModel(
    @field:b_2("user_name")
    val userName: String? = null,
    @field:b_2("bio")
    val userBio: String? = null,
    @field:b_2("avatar")
    val userAvatar: String? = null
)
