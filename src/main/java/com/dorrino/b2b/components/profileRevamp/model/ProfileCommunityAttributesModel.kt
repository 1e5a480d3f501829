/*
 * Gson fills these nullable strings from the JSON keys user_name, bio and avatar, leaving null
 * when a key is absent.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class ProfileCommunityAttributesModel(
    @field:SerializedName("user_name")
    val userName: String? = null,
    @field:SerializedName("bio")
    val userBio: String? = null,
    @field:SerializedName("avatar")
    val userAvatar: String? = null
)
