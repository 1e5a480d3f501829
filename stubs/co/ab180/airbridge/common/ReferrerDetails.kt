// Stands in for Airbridge's public ReferrerDetails (co.ab180.airbridge.common, not served by the
// registry): an install referrer with its click and install-begin times.
package co.ab180.airbridge.common

data class ReferrerDetails(
    val installReferrer: String,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long
)
