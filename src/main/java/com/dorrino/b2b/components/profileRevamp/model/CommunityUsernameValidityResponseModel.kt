package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Wraps the username check under a "data" key; null when absent.
 */
data class CommunityUsernameValidityResponseModel(
    @b_2("data")
    val data: CommunityUsernameValidityModel?
)
