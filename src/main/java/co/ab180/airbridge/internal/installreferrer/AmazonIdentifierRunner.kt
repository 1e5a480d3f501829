/*
 * Reads the advertising id straight from the device's secure settings, with no service client, and
 * returns it only when ad tracking is not limited and the id passes isValid. Every other outcome,
 * including thrown errors, ends as null after a log line.
 */
package co.ab180.airbridge.internal.installreferrer

import android.content.Context
import android.provider.Settings
import co.ab180.airbridge.internal.Logger2
import co.ab180.airbridge.internal.util.isValid
import co.ab180.airbridge.internal.scrapper.model.AdvertisingIdResult

internal class AmazonIdentifierRunner(private val context: Context) :
    InstallReferrerRunner<AdvertisingIdResult> {

    override suspend fun request(): AdvertisingIdResult? {
        // Left null on every path except the success branch, so a user who limits ad tracking gets
        // null rather than a result flagged as limited.
        var identifierResult: AdvertisingIdResult? = null
        try {
            val contentResolver = context.contentResolver
            // A value of 0 means the user has not limited ad tracking
            val isAdTrackingAllowed = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") == 0
            if (isAdTrackingAllowed) {
                val advertisingId = Settings.Secure.getString(contentResolver, "advertising_id")
                if (advertisingId.isValid()) {
                    identifierResult = AdvertisingIdResult(
                        advertisingId = advertisingId,
                        isLimitAdTrackingEnabled = false
                    )
                }
            }
        } catch (e: Settings.SettingNotFoundException) {
            // getInt throws this when the limit_ad_tracking setting is absent, so the advertising
            // id is never read in that case.
            Logger2.e("$identifierName - SettingNotFound")
        } catch (throwable: Throwable) {
            Logger2.e("$identifierName - $throwable")
        }
        return identifierResult
    }

    override fun close() {
        // do nothing
    }

    val identifierName get() = "AmazonIdentifier"

}
