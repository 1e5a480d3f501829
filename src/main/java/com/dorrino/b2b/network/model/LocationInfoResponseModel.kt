package com.dorrino.b2b.network.model

import X9.b_2

/**
 * data may be null, so check it before reading any location field.
 */
data class LocationInfoResponseModel(
    @b_2("data")
    val data: LocationInfoResponseDataModel?
)
