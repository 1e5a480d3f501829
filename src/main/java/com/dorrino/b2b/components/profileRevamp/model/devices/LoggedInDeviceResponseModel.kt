package com.dorrino.b2b.components.profileRevamp.model.devices

import com.google.gson.annotations.SerializedName

/**
 * Each property binds to the snake_case key named in its SerializedName annotation; all are nullable, so a
 * missing key leaves the property null.
 */
data class LoggedInDeviceResponseModel(

    @field:SerializedName("device_name")
    val deviceName: String?,

    @field:SerializedName("last_used_at")
    val lastUsedAt: String?,

    @field:SerializedName("operating_system")
    val operatingSystem: String?,

    @field:SerializedName("application_name")
    val applicationName: String?,

    @field:SerializedName("logged_in_location")
    val deviceLocation: LoggedInDeviceLocationResponseModel?,

    @field:SerializedName("is_current_device")
    val isCurrentDevice: Boolean?,

    )
