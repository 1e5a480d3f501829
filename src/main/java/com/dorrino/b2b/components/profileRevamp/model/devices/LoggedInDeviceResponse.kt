/*
 * Gson wrapper mapping the JSON "data" array to a list of device entries.
 */
package com.dorrino.b2b.components.profileRevamp.model.devices

import com.google.gson.annotations.SerializedName

data class LoggedInDeviceResponse(
    @SerializedName("data")
    val data: List<LoggedInDeviceResponseModel>
)
