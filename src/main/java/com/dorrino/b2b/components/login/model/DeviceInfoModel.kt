package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * Device details sent with sign-in and token validation; the repository flattens them into
 * device_info[...] form fields.
 */
data class DeviceInfoModel(
    @SerializedName("device_name") val deviceName: String? = null,
    @SerializedName("operating_system") val operatingSystem: String? = null,
    @SerializedName("application_name") val applicationName: String? = null,
    @SerializedName("device_type") val deviceType: String? = null,
    @SerializedName("logged_in_location") val loggedInLocation: IPInfoLocationModel = IPInfoLocationModel()
)
