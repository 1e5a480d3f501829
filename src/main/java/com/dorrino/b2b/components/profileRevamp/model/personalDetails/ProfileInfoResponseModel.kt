/*
 * Wraps a response, exposing its "data" key as ProfileData, null when absent.
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

data class ProfileInfoResponseModel(
    @SerializedName("data")
    var data: ProfileData? =null,
)
