package co.ab180.airbridge.internal.service.google.identifier

import android.content.Context
import co.ab180.airbridge.internal.referrer.service.base.ServiceClient
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the Google advertising id through Play services; without Play services, or when it fails,
 * the answer is null.
 */
internal class GoogleIdentifierClient(context: Context) :
    ServiceClient<GoogleIdentifierClient.Identifier>() {

    data class Identifier(val advertisingId: String?, val isLimitAdTrackingEnabled: Boolean)

    private val context = context.applicationContext

    override suspend fun request(): Identifier? = withContext(Dispatchers.IO) {
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).let {
                Identifier(it.id, it.isLimitAdTrackingEnabled)
            }
        } catch (e: Exception) {
            null
        }
    }
}
