// Stands in for Airbridge's public AdvertisingIdInfo (co.ab180.airbridge.common, not served by the
// registry): an advertising id and whether ad tracking is limited.
package co.ab180.airbridge.common

data class AdvertisingIdInfo(
    val advertisingId: String,
    val limitAdTracking: Boolean
)
