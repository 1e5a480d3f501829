package co.ab180.airbridge.internal.scrapper.model

/** An advertising id a runner read, and whether the user limited ad tracking. */
internal data class AdvertisingIdResult(
    val advertisingId: String,
    val isLimitAdTrackingEnabled: Boolean
) {
    val limitAdTracking: Boolean
        get() = isLimitAdTrackingEnabled
}
