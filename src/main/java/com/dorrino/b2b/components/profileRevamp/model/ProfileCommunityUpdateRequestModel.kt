/*
 * Top-level Gson body for a community profile update, serialized under the key "user_profile".
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class ProfileCommunityUpdateRequestModel(
    @SerializedName("user_profile") val userProfile: ProfileCommunityUpdateUserProfileModel
)
