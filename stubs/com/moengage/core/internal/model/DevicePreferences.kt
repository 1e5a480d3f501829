// Stand-in for MoEngage's com.moengage.core.internal.model.DevicePreferences (MoEngage core SDK is not
// served): the device's data-tracking preference sent with each report batch.
package com.moengage.core.internal.model

class DevicePreferences(val isDataTrackingOptedOut: Boolean) {
    override fun toString(): String = "DevicePreferences(isDataTrackingOptedOut=$isDataTrackingOptedOut)"
}
