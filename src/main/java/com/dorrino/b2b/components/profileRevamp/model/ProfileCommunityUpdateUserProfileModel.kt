/*
 * Middle layer of the update body, placing the attributes under "user_profile_attributes" in the
 * JSON.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class ProfileCommunityUpdateUserProfileModel(
    @SerializedName("user_profile_attributes") val profileAttributes: ProfileCommunityAttributesModel
)
