package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * No defaults here, so every field must be supplied; absent keys arrive as null.
 */
data class CommunityJoinDataModel(
    @b_2("id")
    val id: Int?,

    @b_2("bio")
    val bio: String?,

    @b_2("avatar")
    val avatar: String?,

    @b_2("user_name")
    val userName: String?,

    @b_2("profile_exists")
    val profileExists: Boolean?
)
