package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Device details sent with sign-in and token validation; the repository flattens them into
 * device_info[...] form fields.
 */
data class DeviceInfoModel(
    @b_2("device_name") val deviceName: String? = null,
    @b_2("operating_system") val operatingSystem: String? = null,
    @b_2("application_name") val applicationName: String? = null,
    @b_2("device_type") val deviceType: String? = null,
    @b_2("logged_in_location") val loggedInLocation: IPInfoLocationModel = IPInfoLocationModel()
)
