/*
 * Reads the device advertising ID from Google Play services and returns it with the
 * limit-ad-tracking flag as an AdvertisingInfo. The result is null when the ID is null or empty,
 * or when the lookup throws.
 */
package app.advertising

import android.content.Context
import app.trigger2.Logger2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

internal object AdIdHelper {

    fun getAdvertisementInfo(context: Context): AdvertisingInfo? {

        var advertisingId: String
        var isLimitAdTrackingEnabled: Boolean
        var advertisementInfo: AdvertisingInfo? = null

        try {
            // Lookup through Play services. Each failure is caught below, where it is only logged
            // and the result is left null.
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val id = advertisingIdInfo.id
            // A null or empty ID gives no info at all, rather than an info with a blank ID.
            if (!id.isNullOrEmpty()) {
                advertisingId = id
                isLimitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled

                // The flag is stored as an int: 1 when tracking is limited, 0 otherwise.
                advertisementInfo = AdvertisingInfo(advertisingId, if (isLimitAdTrackingEnabled) 1 else 0)
            }
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger2.print(1) { "Core_AdIdHelper getAdvertisementInfo() : Google Play Services not found." }
        } catch (e: GooglePlayServicesRepairableException) {
            Logger2.print(1) { "Core_AdIdHelper getAdvertisementInfo() : Google Play Services repairing." }
        } catch (e: Exception) {
            Logger2.print(1, e) { "Core_AdIdHelper getAdvertisementInfo() : " }
        }

        return advertisementInfo
    }
}
