package com.dorrino.b2b.components.profileRevamp.model

import X9.b_2

/**
 * The payload sits under a "data" key; null when absent.
 */
data class CommunityJoinResponseModel(
    @b_2("data")
    val data: CommunityJoinDataModel?
)
