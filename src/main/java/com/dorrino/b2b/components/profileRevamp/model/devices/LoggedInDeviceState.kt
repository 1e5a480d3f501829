/*
 * Holds two default-false flags for the log-out-of-all-devices dialog and its request.
 */
package com.dorrino.b2b.components.profileRevamp.model.devices

data class LoggedInDeviceState(
    val isShowLogoutOfAllDevicesDialog: Boolean = false,
    val isLogOutOfAllDevicesInProgress: Boolean = false,
)
