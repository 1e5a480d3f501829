package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Request body whose JSON nests the profile under the "user_profile" key.
 */
data class ProfileCommunityUpdateRequestModel(
    @b_2("user_profile") val userProfile: ProfileCommunityUpdateUserProfileModel
)
