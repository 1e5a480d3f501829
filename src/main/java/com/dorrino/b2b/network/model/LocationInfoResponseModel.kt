package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * data may be null, so check it before reading any location field.
 */
data class LocationInfoResponseModel(
    @b_2("data")
    val data: LocationInfoResponseDataModel?
)
