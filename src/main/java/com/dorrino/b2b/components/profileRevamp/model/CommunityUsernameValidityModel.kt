package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The wire key "present" maps to isUsernameTaken; true means unavailable.
 */
data class CommunityUsernameValidityModel(
    @b_2("present")
    val isUsernameTaken: Boolean?
)
