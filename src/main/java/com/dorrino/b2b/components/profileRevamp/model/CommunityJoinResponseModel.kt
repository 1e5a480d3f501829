/*
 * Wraps one CommunityJoinDataModel read from the JSON key data, possibly null.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class CommunityJoinResponseModel(
    @SerializedName("data")
    val data: CommunityJoinDataModel?
)
