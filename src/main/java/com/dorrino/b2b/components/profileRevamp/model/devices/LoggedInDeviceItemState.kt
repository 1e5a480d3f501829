/*
 * Display values for one logged-in device row, flagging the current device.
 */
package com.dorrino.b2b.components.profileRevamp.model.devices

data class LoggedInDeviceItemState(
    val deviceNameHeader: String,
    val lastAccessedOn: String,
    val location: String,
    val isCurrentDevice: Boolean
)
