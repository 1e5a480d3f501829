/*
 * Gson maps JSON keys such as user_name and profile_exists onto nullable fields, and a key missing
 * from the JSON leaves its field null.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class CommunityJoinDataModel(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("bio")
    val bio: String?,

    @SerializedName("avatar")
    val avatar: String?,

    @SerializedName("user_name")
    val userName: String?,

    @SerializedName("profile_exists")
    val profileExists: Boolean?
)
