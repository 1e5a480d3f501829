package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName as b_2

/**
 * Wraps the payload under the "data" key; data stays null when absent.
 */
data class ProfileInfoResponseModel(
    @b_2("data")
    var data: ProfileData? =null,
)
