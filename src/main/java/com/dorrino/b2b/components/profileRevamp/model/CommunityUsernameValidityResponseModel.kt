/*
 * Wraps one CommunityUsernameValidityModel from the JSON key data, which may be null.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class CommunityUsernameValidityResponseModel(
    @SerializedName("data")
    val data: CommunityUsernameValidityModel?
)
