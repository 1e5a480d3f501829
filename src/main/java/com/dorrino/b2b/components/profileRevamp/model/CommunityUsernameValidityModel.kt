/*
 * Reads the JSON boolean present into isUsernameTaken, which stays null when absent.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class CommunityUsernameValidityModel(
    @SerializedName("present")
    val isUsernameTaken: Boolean?
)
