package com.dorrino.b2b.components.profileRevamp.model.devices

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each property binds to the snake_case key named in its b_2 annotation; all are nullable, so a
 * missing key leaves the property null.
 */
data class LoggedInDeviceResponseModel(

    @field:b_2("device_name")
    val deviceName: String?,

    @field:b_2("last_used_at")
    val lastUsedAt: String?,

    @field:b_2("operating_system")
    val operatingSystem: String?,

    @field:b_2("application_name")
    val applicationName: String?,

    @field:b_2("logged_in_location")
    val deviceLocation: LoggedInDeviceLocationResponseModel?,

    @field:b_2("is_current_device")
    val isCurrentDevice: Boolean?,

    )
