package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The payload sits under a "data" key; null when absent.
 */
data class CommunityJoinResponseModel(
    @b_2("data")
    val data: CommunityJoinDataModel?
)
