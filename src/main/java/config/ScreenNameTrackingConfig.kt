package config

import kotlinx.serialization.Serializable

/** Whether screen names of activities and fragments are tracked automatically (both off by default). */
@Serializable
class ScreenNameTrackingConfig(
    val isActivityTrackingEnabled: Boolean = false,
    val isFragmentTrackingEnabled: Boolean = false,
) {
    override fun toString(): String =
        "ScreenNameTrackingConfig(isActivityTrackingEnabled=$isActivityTrackingEnabled, isFragmentTrackingEnabled=$isFragmentTrackingEnabled)"
}
