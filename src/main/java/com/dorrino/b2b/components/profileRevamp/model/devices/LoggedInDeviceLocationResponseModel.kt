/*
 * Gson-mapped location of a logged-in device; each part is nullable, so a missing JSON field
 * becomes null.
 */
package com.dorrino.b2b.components.profileRevamp.model.devices

import com.google.gson.annotations.SerializedName

data class LoggedInDeviceLocationResponseModel(
    @SerializedName("city")
    val city: String?,
    @SerializedName("region")
    val region: String?,
    @SerializedName("country")
    val country: String?
)
