/*
 * Wraps the response's data object, which Gson parses into LocationInfoResponseDataModel.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class LocationInfoResponseModel(
    @SerializedName("data")
    val data: LocationInfoResponseDataModel?
)
