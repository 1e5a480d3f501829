/*
 * Asks a HuaweiIdentifierClient, held in a ServiceClientRunner, for the advertising id and returns
 * it with the client's limit-ad-tracking flag when the id passes isValid. With no dispatcher
 * switch or try block, exceptions from the holder propagate to the caller.
 */
package co.ab180.airbridge.internal.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.service.huawei.identifier.HuaweiIdentifierClient
import co.ab180.airbridge.internal.util.isValid
import co.ab180.airbridge.internal.scrapper.model.AdvertisingIdResult

internal class HuaweiIdentifierRunner(context: Context) :
    InstallReferrerRunner<AdvertisingIdResult> {

    private val clientHolder = ServiceClientRunner {
        HuaweiIdentifierClient(context)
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
