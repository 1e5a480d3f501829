/*
 * Holds an advertising ID and its limit-ad-tracking flag, which AdIdHelper sets to 1 or 0.
 */
package app.advertising

internal class AdvertisingInfo(val advertisingId: String, val limitAdTracking: Int)
