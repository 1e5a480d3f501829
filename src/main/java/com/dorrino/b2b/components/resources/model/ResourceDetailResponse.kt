/*
 * Gson wrapper for the "data" object, defaulting to an empty ResourceDetailResponseData instead of
 * null.
 */
package com.dorrino.b2b.components.resources.model

import com.google.gson.annotations.SerializedName

data class ResourceDetailResponse(
    @SerializedName("data")
    var resourceDetailResponseData: ResourceDetailResponseData? = ResourceDetailResponseData()
)
