/*
 * Asks a GoogleIdentifierClient, held in a ServiceClientRunner, for the advertising id and passes
 * on its limit-ad-tracking flag unchanged when the id passes isValid. With no dispatcher switch or
 * try block here, exceptions from the holder propagate to the caller.
 */
package co.ab180.airbridge.internal.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.service.google.identifier.GoogleIdentifierClient
import co.ab180.airbridge.internal.util.isValid
import co.ab180.airbridge.internal.scrapper.model.AdvertisingIdResult

internal class GoogleIdentifierRunner(context: Context) :
    InstallReferrerRunner<AdvertisingIdResult> {

    private val clientHolder = ServiceClientRunner {
        GoogleIdentifierClient(context)
    }

    override suspend fun request(): AdvertisingIdResult? {
        return clientHolder.request()?.run {
            if (advertisingId.isValid()) {
                AdvertisingIdResult(
                    advertisingId = advertisingId,
                    isLimitAdTrackingEnabled = isLimitAdTrackingEnabled
                )
            } else {
                null
            }
        }
    }

    override fun close() {
        clientHolder.reset()
    }
}
