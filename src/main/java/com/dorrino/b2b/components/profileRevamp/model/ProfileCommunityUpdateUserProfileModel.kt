package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Adds a second nesting level, "user_profile_attributes", inside "user_profile".
 */
data class ProfileCommunityUpdateUserProfileModel(
    @b_2("user_profile_attributes") val profileAttributes: ProfileCommunityAttributesModel
)
