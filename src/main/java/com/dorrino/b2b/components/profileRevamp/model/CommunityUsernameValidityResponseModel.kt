package com.dorrino.b2b.components.profileRevamp.model

import X9.b_2

/**
 * Wraps the username check under a "data" key; null when absent.
 */
data class CommunityUsernameValidityResponseModel(
    @b_2("data")
    val data: CommunityUsernameValidityModel?
)
